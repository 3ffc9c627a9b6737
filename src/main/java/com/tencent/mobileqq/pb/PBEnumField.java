/*
 * Holds one enum number as a plain int plus a has flag. The field is counted and written only
 * while the flag is on, and it is read as a varint whose low 32 bits are kept. No check limits the
 * number to known enum values, so any int round-trips. The *Directly methods let a repeated enum
 * field size, write and read boxed Numbers through DEFAULT_INSTANCE.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;

/**
 * Optional enum field. It is sized and written only while has() is true.
 */
public final class PBEnumField extends FlaggedField {
    public static final PBEnumField DEFAULT_INSTANCE = new PBEnumField(0, false);
    private int value;

    public PBEnumField(int value, boolean hasFlag) {
        set(value, hasFlag);
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        set(value, true);
    }

    public void set(int value, boolean hasFlag) {
        this.value = value;
        setHasFlag(hasFlag);
    }

    @Override
    public int computeSize(int fieldNumber) {
        return has() ? computeSizeDirectly(fieldNumber, value) : 0;
    }

    @Override
    protected int computeSizeDirectly(int fieldNumber, Object object) {
        // Sized and written as int32. Any Number is accepted and cut to an int with intValue, so a
        // Long 0x100000001 counts as 1.
        return CodedOutputStreamMicro.computeInt32Size(fieldNumber, ((Number) object).intValue());
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output, int fieldNumber) throws IOException {
        if (has()) {
            writeToDirectly(output, fieldNumber, value);
        }
    }

    @Override
    protected void writeToDirectly(CodedOutputStreamMicro output, int fieldNumber, Object object) throws IOException {
        // Must use the same encoding as computeSizeDirectly, or the length counted for the message
        // would differ from the bytes written.
        output.writeInt32(fieldNumber, ((Number) object).intValue());
    }

    @Override
    public void readFrom(MicroReader input) throws IOException {
        // Sets the flag even for 0, so an explicitly sent zero is sent on again.
        this.value = input.readInt();
        setHasFlag(true);
    }

    @Override
    protected Object readFromDirectly(MicroReader input) throws IOException {
        return input.readInt();
    }

    @Override
    public void clear(Object defaultValue) {
        // A default that is not a Number, null included, gives 0.
        this.value = defaultValue instanceof Number ? ((Number) defaultValue).intValue() : 0;
        setHasFlag(false);
    }

    @Override
    protected void copyFrom(MicroField field) {
        // The cast requires a PBEnumField; the value and the has flag are both copied.
        PBEnumField other = (PBEnumField) field;
        set(other.value, other.has());
    }
}
