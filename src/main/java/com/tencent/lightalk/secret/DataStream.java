/*
 * Declares the contract for a stream that writes and reads primitives, strings, byte arrays and
 * NativeByteBuffer values, leaving all encoding to subclasses. Callers pair each write with the
 * matching read in the same order, since the stream holds no type tags here. Position and limit
 * accessors expose the cursor so callers can measure or rewind what was written or read.
 */
package com.tencent.lightalk.secret;

/**
 * Abstract stream for writing and reading primitive values, strings,
 * byte arrays and native buffers.
 */
public abstract class DataStream {
    public abstract void writeBoolean(final boolean value);
    public abstract void writeInt(final int value);
    public abstract void writeBuffer(final NativeByteBuffer buffer);
    public abstract void writeLong(final long value);
    public abstract void writeDouble(final double value);
    public abstract void writeString(final String value);
    public abstract void writeByte(byte b);
    /**
     * The boolean changes how the array is written; what it selects is defined by each subclass.
     */
    public abstract void writeBytesFlagged(final byte[] value, final boolean changeType);

    public abstract void writeBytes(final byte[] v);
    public abstract void writeBytesRange(byte[] v, final int offset, final int count);
    public abstract void writeLength(final int length);
    public abstract void writeRawBytesRange(byte[] v, final int offset, final int count);
    public abstract void writeRawBytes(byte[] v);
    /**
     * Each read takes a flag whose handling on short or bad input is left to the implementation.
     */
    public abstract int readInt(final boolean exception);
    public abstract boolean readBoolean(final boolean exception);
    public abstract long readLong(final boolean exception);

    public abstract double readDouble(final boolean exception);
    public abstract String readString(final boolean exception);
    public abstract byte[] readBytes(final int length, final boolean exception);
    public abstract byte[] readBytesAll(final boolean exception);
    public abstract NativeByteBuffer readBuffer(final boolean exception);

    public abstract int getPosition();
    public abstract void setPosition(final int value);
    public abstract int getLimit();
}
