/*
 * Wraps a long message field together with a presence flag, so that the field is sized and written
 * only after setValue(value), a setValue call with flag true, or readFrom. Until then it stays
 * absent, and clear makes it absent again. The protected *Directly path works on a boxed Long
 * given as Object rather than on the stored value, which lets a caller size, read or write values
 * without changing the field.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;

/**
 * Optional int64, sized with computeInt64Size and written with writeInt64.
 */
public final class LongField extends FlaggedField {
    /**
     * Value 0 with the flag off, so writeTo skips this instance.
     */
    public static final LongField DEFAULT_INSTANCE = new LongField(0, false);
    private long value = 0;

    @Override
    protected int computeSizeDirectly(int fieldNumber, Object object) {
        // An Integer argument throws ClassCastException here, even though its value would fit in a
        // long.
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

    public LongField(long value, boolean hasFlag) {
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
        // The flag becomes true whatever the value, 0 included.
        setValue(value, true);
    }

    @Override
    public int computeSize(int fieldNumber) {
        return has() ? CodedOutputStreamMicro.computeInt64Size(fieldNumber, this.value) : 0;
    }

    protected int sizeOf(int fieldNumber, Long value) {
        return CodedOutputStreamMicro.computeInt64Size(fieldNumber, value.longValue());
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output, int fieldNumber) throws IOException {
        if (has()) {
            output.writeInt64(fieldNumber, this.value);
        }
    }

    protected void writeValue(CodedOutputStreamMicro output, int fieldNumber, Long value) throws IOException {
        output.writeInt64(fieldNumber, value.longValue());
    }

    @Override
    public void readFrom(MicroReader input) throws IOException {
        this.value = input.readLong();
        setHasFlag(true);
    }

    protected Long readValue(MicroReader input) throws IOException {
        return Long.valueOf(input.readLong());
    }

    @Override
    public void clear(Object value) {
        // Only a Long is restored; any other type, or null, gives 0, and in every case the flag
        // ends false.
        if (value instanceof Long) {
            this.value = ((Long) value).longValue();
        } else {
            this.value = 0;
        }
        setHasFlag(false);
    }

    @Override
    protected void copyFrom(MicroField field) {
        LongField other = (LongField) field;
        setValue(other.value, other.has());
    }
}
