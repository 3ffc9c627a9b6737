package com.tencent.mobileqq.pb;

import java.io.IOException;

/**
 * Base of every field of a message, and of the message itself. A field knows how to size, write
 * and read its own value; the message's FieldMap gives it its field number. The *Directly methods
 * work on one boxed element and are what a repeated field uses: the element type's
 * DEFAULT_INSTANCE serves as the repeat helper.
 */
public abstract class MicroField {

    public abstract int computeSize(int fieldNumber);

    public abstract void writeTo(CodedOutputStreamMicro output, int fieldNumber) throws IOException;

    /** Reads the value of a field whose tag has just been read. */
    public abstract void readFrom(MicroReader input) throws IOException;

    /** Resets to the default given in the message's FieldMap. */
    public abstract void clear(Object defaultValue);

    protected abstract void copyFrom(MicroField field);

    protected int computeSizeDirectly(int fieldNumber, Object value) {
        throw new UnsupportedOperationException(getClass().getName() + " is not a repeat element type");
    }

    protected Object readFromDirectly(MicroReader input) throws IOException {
        throw new UnsupportedOperationException(getClass().getName() + " is not a repeat element type");
    }

    protected void writeToDirectly(CodedOutputStreamMicro output, int fieldNumber, Object value) throws IOException {
        throw new UnsupportedOperationException(getClass().getName() + " is not a repeat element type");
    }

    // ---- factories

    public static PBUInt32Field initUInt32(int value) {
        return new PBUInt32Field(value, false);
    }

    public static PBUInt64Field initUInt64(long value) {
        return new PBUInt64Field(value, false);
    }

    public static IntField initInt32(int value) {
        return new IntField(value, false);
    }

    public static PBFixed32Field initFixed32(int value) {
        return new PBFixed32Field(value, false);
    }

    public static PBEnumField initEnum(int value) {
        return new PBEnumField(value, false);
    }

    public static PBBoolField initBool(boolean value) {
        return new PBBoolField(value, false);
    }

    public static PBStringField initString(String value) {
        return new PBStringField(value, false);
    }

    public static PBBytesField initBytes(ByteStringMicro value) {
        return new PBBytesField(value, false);
    }

    public static <T> PBRepeatField<T> initRepeat(MicroField elementHelper) {
        return new PBRepeatField<T>(elementHelper);
    }

    @SuppressWarnings("rawtypes")
    public static <T extends MessageMicro> PBRepeatMessageField<T> initRepeatMessage(Class<T> elementClass) {
        return new PBRepeatMessageField<T>(elementClass);
    }
}
