/*
 * Holds one uint64 in a Java long plus a has flag. Because long is signed, wire values of 2^63 and
 * above appear negative here; the bits are unchanged, so they write back the same. The field is
 * counted and written only while the flag is on, and it is read as a full 64-bit varint.
 * DEFAULT_INSTANCE lets a repeated uint64 field size, write and read boxed Numbers.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;

/**
 * Optional uint64 field. It is sized and written only while has() is true.
 */
public final class PBUInt64Field extends FlaggedField {
    public static final PBUInt64Field DEFAULT_INSTANCE = new PBUInt64Field(0L, false);
    private long value;

    public PBUInt64Field(long value, boolean hasFlag) {
        set(value, hasFlag);
    }

    public long get() {
        return value;
    }

    public void set(long value) {
        set(value, true);
    }

    public void set(long value, boolean hasFlag) {
        this.value = value;
        setHasFlag(hasFlag);
    }

    @Override
    public int computeSize(int fieldNumber) {
        // Returns 0 while unset, so the size counted matches what writeTo writes.
        return has() ? computeSizeDirectly(fieldNumber, value) : 0;
    }

    @Override
    protected int computeSizeDirectly(int fieldNumber, Object object) {
        // Any Number is accepted and widened or cut with longValue; a Double keeps only its whole
        // part.
        return CodedOutputStreamMicro.computeUInt64Size(fieldNumber, ((Number) object).longValue());
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output, int fieldNumber) throws IOException {
        if (has()) {
            writeToDirectly(output, fieldNumber, value);
        }
    }

    @Override
    protected void writeToDirectly(CodedOutputStreamMicro output, int fieldNumber, Object object) throws IOException {
        output.writeUInt64(fieldNumber, ((Number) object).longValue());
    }

    @Override
    public void readFrom(MicroReader input) throws IOException {
        // Reads all 64 bits of the varint, unlike the 32-bit fields, and sets the flag even for 0.
        this.value = input.readWideLong();
        setHasFlag(true);
    }

    @Override
    protected Object readFromDirectly(MicroReader input) throws IOException {
        return input.readWideLong();
    }

    @Override
    public void clear(Object defaultValue) {
        // A default that is not a Number, null included, gives 0L.
        this.value = defaultValue instanceof Number ? ((Number) defaultValue).longValue() : 0L;
        setHasFlag(false);
    }

    @Override
    protected void copyFrom(MicroField field) {
        // The cast requires a PBUInt64Field; the value and the has flag are both copied.
        PBUInt64Field other = (PBUInt64Field) field;
        set(other.value, other.has());
    }
}
