/*
 * Holds one frame in a growable buffer: a 2-byte command, a 2-byte body length, then the body. It
 * is used both to build outgoing frames and to parse incoming ones. Building goes
 * writeHeaderShort, appendData, fixLength, toByteArray. Parsing finds the frame by command with
 * findTag; parseFrame then copies it unchanged, while parseEncrypted passes the body through f.b
 * and stores that output. writeOffset marks the end of valid bytes and bodyLength the current body
 * size. Subclasses override isValid, and a false result becomes -1005.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class PacketBuffer {
    int capacity = 128;
    int command = 0;
    int writeOffset = 0;
    int bodyLength = 0;
    int headerLength = 4;
    int status = 0;
    byte[] buffer = new byte[capacity];

    public int getCommand() {
        return this.command;
    }

    // Walks 2-byte tag / 2-byte length entries; returns the offset of the first entry with the given tag, or -1
    int findTag(byte[] source, int start, int length, int tag) {
        int resultOffset = -1;
        int sourceLength = start + length;
        // Each step skips the 2-byte tag, the 2-byte length and the value. The body adds 2 after
        // the tag check, and the loop update adds the length read there plus 2. For example, an
        // entry at 0 with length 3 moves the scan to 7.
        for (int offset = start; offset < sourceLength && offset + 2 <= sourceLength;
                offset += util.buf_to_int16(source, offset) + 2) {
            if (util.buf_to_int16(source, offset) == tag) {
                resultOffset = offset;
                break;
            }
            offset += 2;
            if (offset + 2 > sourceLength) {
                break;
            }
        }
        return resultOffset;
    }

    public int parseEncrypted(byte[] source, int start, int length,
            byte[] key) {
        int resultOffset = findTag(source, start, length, this.command);
        if (resultOffset < 0) {
            return -1;
        }
        // The copy takes everything from the found tag to the end of the range, not just that
        // entry, and decryptFrame then reads the length from it.
        int packetLen = length - (resultOffset - start);
        byte[] temp = new byte[packetLen];
        System.arraycopy(source, resultOffset, temp, 0, packetLen);
        return decryptFrame(temp, packetLen, key);
    }

    /**
     * Returns -1 when the data is no longer than the header or shorter than the declared body. It
     * returns -1015 when f.b returns null, -1005 when isValid fails, and 0 otherwise. The stored
     * header keeps the declared length, but bodyLength becomes the length of f.b's output.
     */
    int decryptFrame(byte[] source, int length, byte[] key) {
        if (this.headerLength >= length) {
            return -1;
        }
        this.bodyLength = util.buf_to_int16(source, 2);
        if (this.headerLength + this.bodyLength > length) {
            return -1;
        }
        byte[] result = oicq.wlogin_sdk.tools.f.b(source, this.headerLength, this.bodyLength,
                key);
        if (result == null) {
            return -1015;
        }
        // Unlike the setBuffer methods, this grows the buffer to exactly the needed size, with no
        // slack.
        if (this.headerLength + result.length > this.capacity) {
            this.capacity = this.headerLength + result.length;
            this.buffer = new byte[this.capacity];
        }
        this.writeOffset = 0;
        System.arraycopy(source, 0, this.buffer, 0, this.headerLength);
        this.writeOffset += this.headerLength;
        System.arraycopy(result, 0, this.buffer, this.writeOffset, result.length);
        this.writeOffset += result.length;
        this.bodyLength = result.length;
        return !isValid().booleanValue() ? -1005 : 0;
    }

    /**
     * Writes the command and a zero length placeholder at writeOffset, which fixLength later
     * overwrites. It belongs on an empty buffer so the header sits at offset 0.
     */
    public void writeHeaderShort(int value) {
        util.int16_to_buf(this.buffer, this.writeOffset, value);
        this.writeOffset += 2;
        util.int16_to_buf(this.buffer, this.writeOffset, 0);
        this.writeOffset += 2;
    }

    /**
     * The source must be a whole frame including its header. The command comes from its first 2
     * bytes, and bodyLength is derived as length minus 4 rather than read from the header.
     */
    public void setBuffer(byte[] source, int length) {
        if (length > this.capacity) {
            this.capacity = length + 128;
            this.buffer = new byte[this.capacity];
        }
        this.writeOffset = length;
        System.arraycopy(source, 0, this.buffer, 0, length);
        this.command = util.buf_to_int16(source, 0);
        this.bodyLength = length - this.headerLength;
    }

    public void setBufferAt(byte[] source, int offset, int length) {
        if (length > this.capacity) {
            this.capacity = length + 128;
            this.buffer = new byte[this.capacity];
        }
        this.writeOffset = length;
        System.arraycopy(source, offset, this.buffer, 0, length);
        this.command = util.buf_to_int16(source, offset);
        this.bodyLength = length - this.headerLength;
    }

    /**
     * Takes command and bodyLength from the caller instead of reading them from the copied bytes.
     */
    public void setBufferWithState(byte[] source, int offset, int length,
            int command, int bodyLength) {
        if (length > this.capacity) {
            this.capacity = length + 128;
            this.buffer = new byte[this.capacity];
        }
        this.writeOffset = length;
        System.arraycopy(source, offset, this.buffer, 0, length);
        this.command = command;
        this.bodyLength = bodyLength;
    }

    /**
     * On success it returns the offset just past the frame in source; for example, a frame at 10
     * with a 20-byte body gives 34. It returns -1 when the tag is missing or the frame is
     * truncated, and -1005 when isValid rejects it.
     */
    public int parseFrame(byte[] source, int start, int length) {
        int result = -1;
        int resultOffset = findTag(source, start, length, this.command);
        if (resultOffset >= 0) {
            int packetLen = length - (resultOffset - start);
            if (this.headerLength < packetLen) {
                this.bodyLength = util.buf_to_int16(source, resultOffset + 2);
                if (this.headerLength + this.bodyLength <= packetLen) {
                    setBufferAt(source, resultOffset, this.headerLength + this.bodyLength);
                    result = !isValid().booleanValue() ? -1005
                            : this.headerLength + resultOffset + this.bodyLength;
                }
            }
        }
        return result;
    }

    /**
     * Replaces the whole body after the header and rewrites both header fields. When the buffer
     * grows, only the 4 header bytes are carried over.
     */
    public void appendBody(byte[] source, int length) {
        if (length + this.headerLength > this.capacity) {
            this.capacity = length + this.headerLength + 128;
            byte[] temp = new byte[this.capacity];
            System.arraycopy(this.buffer, 0, temp, 0, this.headerLength);
            this.buffer = temp;
        }
        this.writeOffset = this.headerLength + length;
        System.arraycopy(source, 0, this.buffer, this.headerLength, length);
        this.bodyLength = length;
        util.int16_to_buf(this.buffer, 0, this.command);
        util.int16_to_buf(this.buffer, 2, this.bodyLength);
    }

    public byte[] toByteArray() {
        byte[] result = new byte[this.writeOffset];
        System.arraycopy(this.buffer, 0, result, 0, this.writeOffset);
        return result;
    }

    /**
     * Appends at writeOffset, growing with 64 bytes of slack. bodyLength becomes the size of this
     * chunk alone, not the running total.
     */
    public void appendData(byte[] source, int length) {
        if (this.writeOffset + length > this.capacity) {
            this.capacity = this.writeOffset + length + 64;
            byte[] temp = new byte[this.capacity];
            System.arraycopy(this.buffer, 0, temp, 0, this.writeOffset);
            this.buffer = temp;
        }
        this.bodyLength = length;
        System.arraycopy(source, 0, this.buffer, this.writeOffset, length);
        this.writeOffset += length;
    }

    /**
     * Reads bodyLength bytes after the header, so after decryptFrame this is f.b's output.
     */
    public byte[] getBody() {
        byte[] result = new byte[this.bodyLength];
        System.arraycopy(this.buffer, this.headerLength, result, 0,
                this.bodyLength);
        return result;
    }

    public int getBodyLength() {
        return this.bodyLength;
    }

    /**
     * Makes the same checks as decryptFrame but stores the frame unchanged, dropping any bytes
     * past the declared body.
     */
    int parseHeaderBody(byte[] source, int length) {
        if (this.headerLength >= length) {
            return -1;
        }
        this.bodyLength = util.buf_to_int16(source, 2);
        if (this.headerLength + this.bodyLength > length) {
            return -1;
        }
        setBuffer(source, this.headerLength + this.bodyLength);
        return !isValid().booleanValue() ? -1005 : 0;
    }

    /**
     * Returns 0 for a null source and otherwise the smaller of length and the source size; for
     * example, a 10-byte source with length 16 gives 10.
     */
    public int clampLength(byte[] source, int length) {
        int result = 0;
        if (source != null) {
            result = length;
            if (source.length <= length) {
                result = source.length;
            }
        }
        return result;
    }

    /**
     * Stores writeOffset minus 4, so it must run after the last append. For a heartbeat frame that
     * is 30 - 4 = 26.
     */
    public void fixLength() {
        util.int16_to_buf(this.buffer, 2, this.writeOffset - this.headerLength);
    }

    /**
     * The base class accepts every frame; subclasses narrow this to reject short bodies.
     */
    public Boolean isValid() {
        return Boolean.valueOf(true);
    }

    public int getLength() {
        return this.writeOffset;
    }

    @Override
    public String toString() {
        String result = "";
        // Emits two lowercase hex digits per byte up to writeOffset. The shift and mask undo sign
        // extension, so byte -1 becomes "ff".
        for (int i = 0; i < this.writeOffset; i++) {
            result = result + Integer.toHexString(this.buffer[i] >> 4 & 0xF);
            result = result + Integer.toHexString(this.buffer[i] & 0xF);
        }
        return result;
    }
}
