/*
 * Stores a long value with a presence flag and reads it with readWideLong, unlike LongField, which
 * uses readLong. Sizing and writing go through the unsigned 64-bit helpers and happen only while
 * has() is true. The protected *Directly methods take a boxed Long as Object and leave the
 * instance unchanged. The clear and copyFrom methods set the flag along with the value, to false
 * and to the source's flag respectively.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;

/**
 * Optional uint64, read with readWideLong, sized with computeUInt64Size and written with
 * writeUInt64.
 */
public final class WideLongField extends FlaggedField {
    public static final WideLongField DEFAULT_INSTANCE = new WideLongField(0, false);
    private long value = 0;

    @Override
    protected int computeSizeDirectly(int fieldNumber, Object object) {
        // The argument must be a Long: another type throws ClassCastException, and null throws
        // NullPointerException in sizeOf.
        return sizeOf(fieldNumber, (Long) object);
    }

    @Override
    protected Object readFromDirectly(MicroReader input) throws IOException {
        return readValue(input);
    }

    @Override
    protected void writeToDirectly(CodedOutputStreamMicro output, int fieldNumber, Object object) throws IOException {
        writeValue(output, fieldNumber, (Long) object);
    }

    public WideLongField(long value, boolean hasFlag) {
        setValue(value, hasFlag);
    }

    public long getValue() {
        return this.value;
    }

    public void setValue(long value, boolean hasFlag) {
        this.value = value;
        setHasFlag(hasFlag);
    }

    public void setValue(long value) {
        setValue(value, true);
    }

    @Override
    public int computeSize(int fieldNumber) {
        return has() ? CodedOutputStreamMicro.computeUInt64Size(fieldNumber, this.value) : 0;
    }

    protected int sizeOf(int fieldNumber, Long value) {
        return CodedOutputStreamMicro.computeUInt64Size(fieldNumber, value.longValue());
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output, int fieldNumber) throws IOException {
        if (has()) {
            output.writeUInt64(fieldNumber, this.value);
        }
    }

    protected void writeValue(CodedOutputStreamMicro output, int fieldNumber, Long value) throws IOException {
        output.writeUInt64(fieldNumber, value.longValue());
    }

    @Override
    public void readFrom(MicroReader input) throws IOException {
        // The flag is set after every successful read, even when the value read is 0; if
        // readWideLong throws, the old value and flag stay as they were.
        this.value = input.readWideLong();
        setHasFlag(true);
    }

    protected Long readValue(MicroReader input) throws IOException {
        return Long.valueOf(input.readWideLong());
    }

    @Override
    public void clear(Object value) {
        // For example, clear(Long.valueOf(5)) keeps 5 with the flag off, while
        // clear(Integer.valueOf(5)) stores 0.
        if (value instanceof Long) {
            this.value = ((Long) value).longValue();
        } else {
            this.value = 0;
        }
        setHasFlag(false);
    }

    @Override
    protected void copyFrom(MicroField field) {
        // The cast fails with ClassCastException for a LongField, even though that field also
        // holds a long.
        WideLongField other = (WideLongField) field;
        setValue(other.value, other.has());
    }
}
