/*
 * Writes values into a ByteBuffer and reads them back in the same order, through the DataStream
 * methods it overrides. Most writes end in writeInt32, writeInt64, writeByte or writeBytes; in
 * size-only mode these add to len and put nothing. A size-only pass and a real pass therefore take
 * the same steps, and length() after the first equals the bytes the second writes. Reads move the
 * buffer's position directly. With exception off, a failed read gives 0, false or an empty result.
 */
package com.tencent.lightalk.secret;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A little-endian buffer in direct memory, so the native AES-IGE code can work on it in place
 * (buffer is handed to AesIgeUtils). Writes move the position forward; reads too. A buffer made
 * with calculateSizeOnly writes nothing and only counts the bytes a write would take.
 *
 * Byte arrays and strings are written with a length prefix: one byte for up to 253 bytes, else
 * 254 and three length bytes; the whole is padded with zeros to a multiple of four.
 */
public class NativeByteBuffer extends DataStream {

    /**
     * Null in size-only mode and after release; the position, limit and read methods all use it.
     */
    public ByteBuffer buffer;
    private final boolean justCalc;
    /**
     * Byte count of a size-only buffer; a real buffer reports its position instead.
     */
    private int len;

    public NativeByteBuffer(int size) {
        this(size, false);
    }

    public NativeByteBuffer(int size, boolean calculateSizeOnly) {
        justCalc = calculateSizeOnly;
        if (!calculateSizeOnly) {
            // A negative size gives an empty buffer rather than an exception; the little-endian
            // order applies to every putInt, putLong, getInt and getLong.
            buffer = ByteBuffer.allocateDirect(Math.max(size, 0));
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
    }

    /** Frees the buffer; the object is not to be used afterwards. */
    public void release() {
        buffer = null;
    }

    public int position() {
        return buffer.position();
    }

    public void position(int position) {
        buffer.position(position);
    }

    public int limit() {
        return buffer.limit();
    }

    public void limit(int limit) {
        buffer.limit(limit);
    }

    public int capacity() {
        return buffer.capacity();
    }

    public int remaining() {
        return buffer.remaining();
    }

    public void rewind() {
        buffer.rewind();
    }

    /** The count a calculateSizeOnly buffer has reached, or the position of a real one. */
    public int length() {
        return justCalc ? len : buffer.position();
    }

    public void writeInt32(int x) {
        if (justCalc) {
            len += 4;
        } else {
            buffer.putInt(x);
        }
    }

    public void writeInt64(long x) {
        if (justCalc) {
            len += 8;
        } else {
            buffer.putLong(x);
        }
    }

    @Override
    public void writeBoolean(boolean value) {
        // A boolean takes four bytes, one of two fixed words, and readBoolean maps them back.
        writeInt32(value ? 0x997275b5 : 0xbc799737);
    }

    @Override
    public void writeInt(int value) {
        writeInt32(value);
    }

    @Override
    public void writeLong(long value) {
        writeInt64(value);
    }

    @Override
    public void writeDouble(double value) {
        // Raw bits keep the exact double, NaN payloads included, and readDouble reverses the step.
        writeInt64(Double.doubleToRawLongBits(value));
    }

    @Override
    public void writeByte(byte b) {
        if (justCalc) {
            len += 1;
        } else {
            buffer.put(b);
        }
    }

    public void writeByte(int b) {
        // Keeps only the low eight bits, so 300 writes 44; writeBytesRange and writeLength use
        // this to split a length into bytes.
        writeByte((byte) b);
    }

    /** Writes the bytes as they are, with no length. */
    @Override
    public void writeBytes(byte[] b) {
        if (justCalc) {
            len += b.length;
        } else {
            buffer.put(b);
        }
    }

    /** Writes count bytes of b from offset, as they are. */
    public void writeBytes(byte[] b, int offset, int count) {
        if (justCalc) {
            len += count;
        } else {
            buffer.put(b, offset, count);
        }
    }

    @Override
    public void writeRawBytes(byte[] v) {
        writeBytes(v);
    }

    @Override
    public void writeRawBytesRange(byte[] v, int offset, int count) {
        writeBytes(v, offset, count);
    }

    @Override
    public void writeBytesRange(byte[] b, int offset, int count) {
        int prefix;
        // The short form covers 0 to 253. The long form writes 254 and then the length in three
        // bytes, low byte first, so 300 becomes 254, 44, 1, 0.
        if (count <= 253) {
            writeByte(count);
            prefix = 1;
        } else {
            writeByte(254);
            writeByte(count);
            writeByte(count >> 8);
            writeByte(count >> 16);
            prefix = 4;
        }
        writeBytes(b, offset, count);
        int total = count + prefix;
        // Padding counts the prefix as well. Five bytes take 1 + 5 = 6, so two zeros follow; 300
        // bytes take 4 + 300 = 304 and need none.
        while (total % 4 != 0) {
            writeByte(0);
            total++;
        }
    }

    /** Writes the bytes with a length prefix; changeType has no effect on the encoding. */
    @Override
    public void writeBytesFlagged(byte[] value, boolean changeType) {
        writeBytesRange(value, 0, value.length);
    }

    @Override
    public void writeLength(int length) {
        // Writes only the prefix, with no padding; writeBuffer adds its padding after the data.
        if (length <= 253) {
            writeByte(length);
        } else {
            writeByte(254);
            writeByte(length);
            writeByte(length >> 8);
            writeByte(length >> 16);
        }
    }

    @Override
    public void writeString(String s) {
        byte[] bytes;
        try {
            bytes = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this fallback would only write a zero-length
            // entry.
            bytes = new byte[0];
        }
        writeBytesRange(bytes, 0, bytes.length);
    }

    @Override
    public void writeBuffer(NativeByteBuffer b) {
        // Copies all of b from 0 to its limit, whatever its position; rewind moves b to 0, and the
        // put leaves b at its limit.
        int count = b.limit();
        writeLength(count);
        if (justCalc) {
            len += count;
        } else {
            b.rewind();
            buffer.put(b.buffer);
        }
        // Uses the same padding rule as writeBytesRange, so readBytesAll and readBuffer can read
        // the entry back.
        int total = count + (count <= 253 ? 1 : 4);
        while (total % 4 != 0) {
            writeByte(0);
            total++;
        }
    }

    public int readInt32(boolean exception) {
        try {
            // With exception off, a buffer with fewer than four bytes left returns 0, which a
            // caller can't tell from a stored 0.
            return buffer.getInt();
        } catch (RuntimeException e) {
            if (exception) {
                throw new RuntimeException("read int32 error", e);
            }
            return 0;
        }
    }

    public long readInt64(boolean exception) {
        try {
            return buffer.getLong();
        } catch (RuntimeException e) {
            if (exception) {
                throw new RuntimeException("read int64 error", e);
            }
            return 0;
        }
    }

    @Override
    public int readInt(boolean exception) {
        return readInt32(exception);
    }

    @Override
    public long readLong(boolean exception) {
        return readInt64(exception);
    }

    @Override
    public double readDouble(boolean exception) {
        return Double.longBitsToDouble(readInt64(exception));
    }

    @Override
    public boolean readBoolean(boolean exception) {
        int constructor = readInt32(exception);
        if (constructor == 0x997275b5) {
            return true;
        }
        // With exception off, any word other than the two boolean words reads as false.
        if (constructor != 0xbc799737 && exception) {
            throw new RuntimeException("Not bool value!");
        }
        return false;
    }

    /** Fills b from the buffer; a short buffer throws when exception is set, else leaves b. */
    public void readBytes(byte[] b, boolean exception) {
        try {
            // A bulk get that doesn't fit moves no bytes, so b keeps what it held.
            buffer.get(b);
        } catch (RuntimeException e) {
            if (exception) {
                throw new RuntimeException("read raw error", e);
            }
        }
    }

    @Override
    public byte[] readBytes(int length, boolean exception) {
        byte[] result = new byte[length];
        readBytes(result, exception);
        return result;
    }

    @Override
    public byte[] readBytesAll(boolean exception) {
        int start = buffer.position();
        try {
            int prefix = 1;
            // The mask makes the byte unsigned, so 254 reads as 254, not -2; both 254 and 255 lead
            // to the three-byte length.
            int l = buffer.get() & 0xff;
            if (l >= 254) {
                l = (buffer.get() & 0xff) | ((buffer.get() & 0xff) << 8) | ((buffer.get() & 0xff) << 16);
                prefix = 4;
            }
            byte[] result = new byte[l];
            buffer.get(result);
            int total = prefix + l;
            // Skips the zero padding a write added, so the position ends at the entry's four-byte
            // boundary.
            while (total % 4 != 0) {
                buffer.get();
                total++;
            }
            return result;
        } catch (RuntimeException e) {
            // Any failure puts the position back at the entry's start, so a half-read length or
            // array is not consumed.
            buffer.position(start);
            if (exception) {
                throw new RuntimeException("read byte array error", e);
            }
            // With exception off the caller gets an empty array, which readString turns into an
            // empty string and readBuffer into a zero-size buffer.
            return new byte[0];
        }
    }

    @Override
    public String readString(boolean exception) {
        byte[] bytes = readBytesAll(exception);
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public NativeByteBuffer readBuffer(boolean exception) {
        byte[] bytes = readBytesAll(exception);
        // The copy is a new direct buffer exactly the array's size. position(0) readies it for
        // reading, and its limit equals that size, which writeBuffer takes as its count.
        NativeByteBuffer result = new NativeByteBuffer(bytes.length);
        result.writeBytes(bytes);
        result.position(0);
        return result;
    }

    @Override
    public int getPosition() {
        // Gives the same value as position().
        return buffer.position();
    }

    @Override
    public void setPosition(int value) {
        buffer.position(value);
    }

    @Override
    public int getLimit() {
        return buffer.limit();
    }
}
