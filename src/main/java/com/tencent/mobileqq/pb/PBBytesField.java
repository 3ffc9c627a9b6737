/*
 * Holds one ByteStringMicro plus a has flag. computeSize and writeTo skip the field while the flag
 * is off; readFrom and set(value) turn the flag on, and clear turns it off. The *Directly methods
 * work on a value passed in rather than on the field, which lets a repeated bytes field use
 * DEFAULT_INSTANCE for every element.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;

/**
 * Optional bytes field. It is sized and written only while has() is true.
 */
public final class PBBytesField extends FlaggedField {
    public static final PBBytesField DEFAULT_INSTANCE = new PBBytesField(ByteStringMicro.EMPTY, false);
    /**
     * Stored by reference as given to set; set does not copy the ByteStringMicro.
     */
    private ByteStringMicro value;

    public PBBytesField(ByteStringMicro value, boolean hasFlag) {
        set(value, hasFlag);
    }

    public ByteStringMicro get() {
        return value;
    }

    public void set(ByteStringMicro value) {
        set(value, true);
    }

    public void set(ByteStringMicro value, boolean hasFlag) {
        this.value = value;
        setHasFlag(hasFlag);
    }

    @Override
    public int computeSize(int fieldNumber) {
        // Returns 0 while unset, matching writeTo, so an unset field adds nothing to the message
        // length.
        return has() ? computeSizeDirectly(fieldNumber, value) : 0;
    }

    @Override
    protected int computeSizeDirectly(int fieldNumber, Object object) {
        return CodedOutputStreamMicro.computeBytesSize(fieldNumber, (ByteStringMicro) object);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output, int fieldNumber) throws IOException {
        if (has()) {
            writeToDirectly(output, fieldNumber, value);
        }
    }

    @Override
    protected void writeToDirectly(CodedOutputStreamMicro output, int fieldNumber, Object object) throws IOException {
        output.writeBytes(fieldNumber, (ByteStringMicro) object);
    }

    @Override
    public void readFrom(MicroReader input) throws IOException {
        // The value's length prefix is read first, then that many bytes are copied out of the
        // reader's buffer.
        this.value = input.readBytes();
        setHasFlag(true);
    }

    @Override
    protected Object readFromDirectly(MicroReader input) throws IOException {
        return input.readBytes();
    }

    @Override
    public void clear(Object defaultValue) {
        // A default that is not a ByteStringMicro, null included, gives ByteStringMicro.EMPTY.
        this.value = defaultValue instanceof ByteStringMicro ? (ByteStringMicro) defaultValue : ByteStringMicro.EMPTY;
        setHasFlag(false);
    }

    @Override
    protected void copyFrom(MicroField field) {
        // The cast requires a PBBytesField. Afterwards both fields hold the same ByteStringMicro
        // object and the same has flag.
        PBBytesField other = (PBBytesField) field;
        set(other.value, other.has());
    }
}
