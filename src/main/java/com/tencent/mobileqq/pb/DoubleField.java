/*
 * Holds one optional double message field: a value plus the inherited presence flag, and the flag
 * decides whether computeSize counts the field and whether writeTo emits it. readFrom and the
 * one-argument setValue turn the flag on, and clear turns it off. The protected *Directly methods
 * and their sizeOf, readValue and writeValue helpers ignore the instance's own state and work on a
 * boxed Double passed in as Object.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;

public final class DoubleField extends FlaggedField {
    /**
     * Value 0.0 with the flag off, so computeSize on this instance returns 0 and writeTo writes
     * nothing.
     */
    public static final DoubleField DEFAULT_INSTANCE = new DoubleField(0.0d, false);
    private double value = 0.0d;

    @Override
    protected int computeSizeDirectly(int fieldNumber, Object object) {
        // A non-Double argument throws ClassCastException here, and null throws
        // NullPointerException when sizeOf unboxes it.
        return sizeOf(fieldNumber, (Double) object);
    }

    @Override
    protected Object readFromDirectly(MicroReader input) throws IOException {
        return readValue(input);
    }

    @Override
    protected void writeToDirectly(CodedOutputStreamMicro output, int fieldNumber, Object object) throws IOException {
        writeValue(output, fieldNumber, (Double) object);
    }

    public DoubleField(double value, boolean hasFlag) {
        setValue(value, hasFlag);
    }

    public double getValue() {
        return this.value;
    }

    public void setValue(double value, boolean hasFlag) {
        this.value = value;
        setHasFlag(hasFlag);
    }

    public void setValue(double value) {
        setValue(value, true);
    }

    @Override
    public int computeSize(int fieldNumber) {
        return has() ? CodedOutputStreamMicro.computeDoubleSize(fieldNumber, this.value) : 0;
    }

    protected int sizeOf(int fieldNumber, Double value) {
        return CodedOutputStreamMicro.computeDoubleSize(fieldNumber, value.doubleValue());
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output, int fieldNumber) throws IOException {
        if (has()) {
            output.writeDouble(fieldNumber, this.value);
        }
    }

    protected void writeValue(CodedOutputStreamMicro output, int fieldNumber, Double value) throws IOException {
        output.writeDouble(fieldNumber, value.doubleValue());
    }

    @Override
    public void readFrom(MicroReader input) throws IOException {
        // The flag is set even when the decoded value is 0.0, so a field that was read is written
        // back out by writeTo.
        this.value = input.readDouble();
        setHasFlag(true);
    }

    protected Double readValue(MicroReader input) throws IOException {
        return Double.valueOf(input.readDouble());
    }

    @Override
    public void clear(Object value) {
        if (value instanceof Double) {
            this.value = ((Double) value).doubleValue();
        } else {
            this.value = 0.0d;
        }
        setHasFlag(false);
    }

    @Override
    protected void copyFrom(MicroField field) {
        DoubleField other = (DoubleField) field;
        setValue(other.value, other.has());
    }
}
