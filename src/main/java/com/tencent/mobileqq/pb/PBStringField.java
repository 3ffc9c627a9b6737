/*
 * Holds one String plus a has flag. computeSize and writeTo skip the field while the flag is off.
 * readFrom decodes a length-delimited UTF-8 run and turns the flag on; clear resets the value to a
 * default and turns the flag off. A repeated string field sends its elements through
 * DEFAULT_INSTANCE's *Directly methods, which ignore the instance's own value.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;

/**
 * Optional string field. It is sized and written only while has() is true.
 */
public final class PBStringField extends FlaggedField {
    public static final PBStringField DEFAULT_INSTANCE = new PBStringField("", false);
    private String value;

    public PBStringField(String value, boolean hasFlag) {
        set(value, hasFlag);
    }

    public String get() {
        return value;
    }

    public void set(String value) {
        set(value, true);
    }

    public void set(String value, boolean hasFlag) {
        this.value = value;
        setHasFlag(hasFlag);
    }

    @Override
    public int computeSize(int fieldNumber) {
        // Returns 0 while unset, matching writeTo, so the message length counts only what is
        // written.
        return has() ? computeSizeDirectly(fieldNumber, value) : 0;
    }

    @Override
    protected int computeSizeDirectly(int fieldNumber, Object object) {
        // The object must be a String; another type throws ClassCastException.
        return CodedOutputStreamMicro.computeStringSize(fieldNumber, (String) object);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output, int fieldNumber) throws IOException {
        if (has()) {
            writeToDirectly(output, fieldNumber, value);
        }
    }

    @Override
    protected void writeToDirectly(CodedOutputStreamMicro output, int fieldNumber, Object object) throws IOException {
        output.writeString(fieldNumber, (String) object);
    }

    @Override
    public void readFrom(MicroReader input) throws IOException {
        // The bytes are decoded as UTF-8. The flag is set even for an empty string, so an explicit
        // "" is written back.
        this.value = input.readString();
        setHasFlag(true);
    }

    @Override
    protected Object readFromDirectly(MicroReader input) throws IOException {
        return input.readString();
    }

    @Override
    public void clear(Object defaultValue) {
        // A default that is not a String, null included, gives "".
        this.value = defaultValue instanceof String ? (String) defaultValue : "";
        setHasFlag(false);
    }

    @Override
    protected void copyFrom(MicroField field) {
        // The cast requires a PBStringField; the String reference and the has flag are both
        // copied.
        PBStringField other = (PBStringField) field;
        set(other.value, other.has());
    }
}
