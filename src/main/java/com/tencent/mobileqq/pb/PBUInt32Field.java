/*
 * Holds one uint32 in a Java int plus a has flag. Because int is signed, values above 2147483647
 * show up negative: 4294967295 read off the wire comes back as -1, and -1 is written as that same
 * unsigned value. The field is sized and written only while the flag is on. The *Directly methods
 * let a repeated uint32 field handle boxed Numbers through DEFAULT_INSTANCE.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;

/**
 * Optional uint32 field. It is sized and written only while has() is true.
 */
public final class PBUInt32Field extends FlaggedField {
    public static final PBUInt32Field DEFAULT_INSTANCE = new PBUInt32Field(0, false);
    private int value;

    public PBUInt32Field(int value, boolean hasFlag) {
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
        // Returns 0 while unset, keeping the size in step with writeTo.
        return has() ? computeSizeDirectly(fieldNumber, value) : 0;
    }

    @Override
    protected int computeSizeDirectly(int fieldNumber, Object object) {
        // Any Number is accepted and cut to an int with intValue, so a Long beyond 32 bits keeps
        // only its low bits.
        return CodedOutputStreamMicro.computeUInt32Size(fieldNumber, ((Number) object).intValue());
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output, int fieldNumber) throws IOException {
        if (has()) {
            writeToDirectly(output, fieldNumber, value);
        }
    }

    @Override
    protected void writeToDirectly(CodedOutputStreamMicro output, int fieldNumber, Object object) throws IOException {
        output.writeUInt32(fieldNumber, ((Number) object).intValue());
    }

    @Override
    public void readFrom(MicroReader input) throws IOException {
        // Reads a varint and keeps its low 32 bits, then sets the flag even for 0.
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
        // The cast requires a PBUInt32Field; the value and the has flag are copied together.
        PBUInt32Field other = (PBUInt32Field) field;
        set(other.value, other.has());
    }
}
