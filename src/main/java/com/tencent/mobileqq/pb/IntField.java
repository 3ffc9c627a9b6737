/*
 * Keeps an int value and a presence flag together, so that setting, reading and clearing change
 * both at once. The instance methods use the stored value, while the protected *Directly methods
 * take a boxed Integer as Object and pass it through the typed sizeOf, readValue and writeValue
 * helpers. copyFrom copies both the value and the flag from another IntField.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;

/**
 * Optional int32. It is sized with computeInt32Size and written with writeInt32, and only while
 * has() is true.
 */
public final class IntField extends FlaggedField {
    public static final IntField DEFAULT_INSTANCE = new IntField(0, false);
    private int value = 0;

    @Override
    protected int computeSizeDirectly(int fieldNumber, Object object) {
        // A Long or other non-Integer argument throws ClassCastException, and null throws
        // NullPointerException on unboxing in sizeOf.
        return sizeOf(fieldNumber, (Integer) object);
    }

    @Override
    protected Object readFromDirectly(MicroReader input) throws IOException {
        return readValue(input);
    }

    @Override
    protected void writeToDirectly(CodedOutputStreamMicro output, int fieldNumber, Object object) throws IOException {
        writeValue(output, fieldNumber, (Integer) object);
    }

    public IntField(int value, boolean hasFlag) {
        setValue(value, hasFlag);
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value, boolean hasFlag) {
        this.value = value;
        setHasFlag(hasFlag);
    }

    public void setValue(int value) {
        // Marks the field present, so even setValue(0) is sized and written.
        setValue(value, true);
    }

    @Override
    public int computeSize(int fieldNumber) {
        return has() ? CodedOutputStreamMicro.computeInt32Size(fieldNumber, this.value) : 0;
    }

    protected int sizeOf(int fieldNumber, Integer value) {
        return CodedOutputStreamMicro.computeInt32Size(fieldNumber, value.intValue());
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output, int fieldNumber) throws IOException {
        if (has()) {
            output.writeInt32(fieldNumber, this.value);
        }
    }

    protected void writeValue(CodedOutputStreamMicro output, int fieldNumber, Integer value) throws IOException {
        output.writeInt32(fieldNumber, value.intValue());
    }

    @Override
    public void readFrom(MicroReader input) throws IOException {
        this.value = input.readInt();
        // A decoded 0 still marks the field present.
        setHasFlag(true);
    }

    protected Integer readValue(MicroReader input) throws IOException {
        return Integer.valueOf(input.readInt());
    }

    @Override
    public void clear(Object value) {
        // For example, clear(Integer.valueOf(7)) keeps 7 with the flag off, while clear(7L) stores
        // 0 because a Long is not an Integer.
        if (value instanceof Integer) {
            this.value = ((Integer) value).intValue();
        } else {
            this.value = 0;
        }
        setHasFlag(false);
    }

    @Override
    protected void copyFrom(MicroField field) {
        // A field of any other class throws ClassCastException.
        IntField other = (IntField) field;
        setValue(other.value, other.has());
    }
}
