/*
 * Holds one bool plus a has flag that decides whether the field takes part in its message.
 * computeSize and writeTo do nothing while the flag is off; readFrom and the one-argument set turn
 * it on, and clear turns it off. The *Directly methods take the value as an argument and ignore
 * the field's own state, so a repeated bool can run its boxed elements through DEFAULT_INSTANCE.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;

/**
 * Optional bool field. It is sized and written only while has() is true.
 */
public final class PBBoolField extends FlaggedField {
    public static final PBBoolField DEFAULT_INSTANCE = new PBBoolField(false, false);
    private boolean value;

    public PBBoolField(boolean value, boolean hasFlag) {
        set(value, hasFlag);
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        set(value, true);
    }

    public void set(boolean value, boolean hasFlag) {
        this.value = value;
        setHasFlag(hasFlag);
    }

    @Override
    public int computeSize(int fieldNumber) {
        // Must agree with writeTo's has() check, so the size counted always equals the bytes
        // written.
        return has() ? computeSizeDirectly(fieldNumber, value) : 0;
    }

    @Override
    protected int computeSizeDirectly(int fieldNumber, Object object) {
        // The object must be a Boolean: another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        return CodedOutputStreamMicro.computeBoolSize(fieldNumber, ((Boolean) object).booleanValue());
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output, int fieldNumber) throws IOException {
        if (has()) {
            writeToDirectly(output, fieldNumber, value);
        }
    }

    @Override
    protected void writeToDirectly(CodedOutputStreamMicro output, int fieldNumber, Object object) throws IOException {
        output.writeBool(fieldNumber, ((Boolean) object).booleanValue());
    }

    @Override
    public void readFrom(MicroReader input) throws IOException {
        // The flag is set even when false is read, so an explicit false is written out again.
        this.value = input.readBool();
        setHasFlag(true);
    }

    @Override
    protected Object readFromDirectly(MicroReader input) throws IOException {
        return input.readBool();
    }

    @Override
    public void clear(Object defaultValue) {
        // Any default that is not a Boolean, null included, gives false.
        this.value = defaultValue instanceof Boolean && ((Boolean) defaultValue).booleanValue();
        setHasFlag(false);
    }

    @Override
    protected void copyFrom(MicroField field) {
        // The cast requires a PBBoolField. The flag is copied along with the value, so an unset
        // source leaves this field unset.
        PBBoolField other = (PBBoolField) field;
        set(other.value, other.has());
    }
}
