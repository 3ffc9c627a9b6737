/*
 * Holds one optional float message field as a value plus the inherited presence flag. computeSize
 * and writeTo act only while has() is true, so an unset field adds 0 bytes and writes nothing.
 * readFrom and the one-argument setValue mark the field present, and clear resets it. The
 * protected *Directly methods size, read and write a boxed Float passed as Object, apart from the
 * instance's own value.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;

public final class FloatField extends FlaggedField {
    public static final FloatField DEFAULT_INSTANCE = new FloatField(0.0f, false);
    private float value = 0.0f;

    @Override
    protected int computeSizeDirectly(int fieldNumber, Object object) {
        return sizeOf(fieldNumber, (Float) object);
    }

    @Override
    protected Object readFromDirectly(MicroReader input) throws IOException {
        return readValue(input);
    }

    @Override
    protected void writeToDirectly(CodedOutputStreamMicro output, int fieldNumber, Object object) throws IOException {
        writeValue(output, fieldNumber, (Float) object);
    }

    public FloatField(float value, boolean hasFlag) {
        setValue(value, hasFlag);
    }

    public float getValue() {
        return this.value;
    }

    public void setValue(float value, boolean hasFlag) {
        this.value = value;
        setHasFlag(hasFlag);
    }

    public void setValue(float value) {
        setValue(value, true);
    }

    @Override
    public int computeSize(int fieldNumber) {
        // Returns 0 while unset, so an unset field adds nothing to a size total.
        return has() ? CodedOutputStreamMicro.computeFloatSize(fieldNumber, this.value) : 0;
    }

    protected int sizeOf(int fieldNumber, Float value) {
        return CodedOutputStreamMicro.computeFloatSize(fieldNumber, value.floatValue());
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output, int fieldNumber) throws IOException {
        if (has()) {
            output.writeFloat(fieldNumber, this.value);
        }
    }

    protected void writeValue(CodedOutputStreamMicro output, int fieldNumber, Float value) throws IOException {
        output.writeFloat(fieldNumber, value.floatValue());
    }

    @Override
    public void readFrom(MicroReader input) throws IOException {
        this.value = input.readFloat();
        setHasFlag(true);
    }

    protected Float readValue(MicroReader input) throws IOException {
        return Float.valueOf(input.readFloat());
    }

    @Override
    public void clear(Object value) {
        // Only a Float restores that value; any other argument, a Double included, leaves 0.0f,
        // and in both cases the field ends unset.
        if (value instanceof Float) {
            this.value = ((Float) value).floatValue();
        } else {
            this.value = 0.0f;
        }
        setHasFlag(false);
    }

    @Override
    protected void copyFrom(MicroField field) {
        // Copies the flag as well as the value; a field of another class throws
        // ClassCastException.
        FloatField other = (FloatField) field;
        setValue(other.value, other.has());
    }
}
