/*
 * Holds one frame in a growable byte array: a 2-byte command id, a 2-byte body length, then the
 * body. Building runs writeCommandHeader, append, writeLength and toBytes on a fresh instance.
 * Parsing either copies a whole frame in or searches a run of type-length-value entries for this
 * instance's commandId. decodeTlv loads the matched entry; decryptFrom passes its body through
 * f.b. Subclasses set commandId and override isValid, which both decode paths call after loading a
 * body to check and index its layout.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class PacketBuffer2 {
    /**
     * Starting size of buffer; each grow path raises it.
     */
    int capacity = 128;
    /**
     * dataLength counts bytes in use from offset 0, headerLength is the fixed 4-byte frame header,
     * and bodyLength counts the bytes after it.
     */
    int dataLength = 0;
    int flags = 0;
    int headerLength = 4;
    int bodyLength = 0;
    byte[] buffer = new byte[this.capacity];
    int commandId = 0;

    public PacketBuffer2() {
    }

    public PacketBuffer2(int cmd) {
        this.commandId = cmd;
    }

    /**
     * Copies only the bytes in use, so spare capacity is never returned.
     */
    public byte[] toBytes() {
        byte[] result = new byte[this.dataLength];
        System.arraycopy(this.buffer, 0, result, 0, this.dataLength);
        return result;
    }

    /**
     * Copies bodyLength bytes after the header; after decryptBody this is the length returned by
     * f.b.
     */
    public byte[] getBody() {
        byte[] body = new byte[this.bodyLength];
        System.arraycopy(this.buffer, this.headerLength, body, 0, this.bodyLength);
        return body;
    }

    public int getBodyLength() {
        return this.bodyLength;
    }

    /**
     * Replaces the contents with a whole frame. commandId comes from its first 2 bytes, and
     * bodyLength is length minus 4 rather than the stored length field. Growing allocates length +
     * 128 without copying, since everything is overwritten.
     */
    public void parseFrom(byte[] data, int length) {
        if (length > this.capacity) {
            this.capacity = length + 128;
            this.buffer = new byte[this.capacity];
        }

        this.dataLength = length;
        System.arraycopy(data, 0, this.buffer, 0, length);
        this.commandId = util.buf_to_int16(data, 0);
        this.bodyLength = length - this.headerLength;
    }

    public void setBodyAndHeader(byte[] body, int length) {
        // Growing keeps the existing header bytes; commandId and the new body length are then
        // rewritten into them.
        if (this.headerLength + length > this.capacity) {
            this.capacity = this.headerLength + length + 128;
            byte[] newBuffer = new byte[this.capacity];
            System.arraycopy(this.buffer, 0, newBuffer, 0, this.headerLength);
            this.buffer = newBuffer;
        }

        this.dataLength = this.headerLength + length;
        System.arraycopy(body, 0, this.buffer, this.headerLength, length);
        this.bodyLength = length;
        util.int16_to_buf(this.buffer, 0, this.commandId);
        util.int16_to_buf(this.buffer, 2, this.bodyLength);
    }

    /**
     * Works like parseFrom but reads the frame at offset in data; decodeTlv uses it for an entry
     * found partway through an array.
     */
    public void parseFromOffset(byte[] data, int offset, int length) {
        if (length > this.capacity) {
            this.capacity = length + 128;
            this.buffer = new byte[this.capacity];
        }

        this.dataLength = length;
        System.arraycopy(data, offset, this.buffer, 0, length);
        this.commandId = util.buf_to_int16(data, offset);
        this.bodyLength = length - this.headerLength;
    }

    /**
     * Writes the command id and a zero length at the current end, so it must be the first write on
     * a fresh buffer for writeLength's patch at offset 2 to land in this header; a second build on
     * one instance appends after the earlier frame.
     */
    public void writeCommandHeader(int cmd) {
        util.int16_to_buf(this.buffer, this.dataLength, cmd);
        this.dataLength += 2;
        util.int16_to_buf(this.buffer, this.dataLength, 0);
        this.dataLength += 2;
    }

    /**
     * Stores everything after the 4-byte header as the body length; a 22-byte body gives
     * dataLength 26 and writes 22.
     */
    public void writeLength() {
        util.int16_to_buf(this.buffer, 2, this.dataLength - this.headerLength);
    }

    /**
     * Grows to dataLength + length + 64 and keeps the existing bytes; bodyLength takes only this
     * call's length, which equals the body when append runs once after the header.
     */
    public void append(byte[] data, int length) {
        if (this.dataLength + length > this.capacity) {
            this.capacity = this.dataLength + length + 64;
            byte[] newBuffer = new byte[this.capacity];
            System.arraycopy(this.buffer, 0, newBuffer, 0, this.dataLength);
            this.buffer = newBuffer;
        }

        this.bodyLength = length;
        System.arraycopy(data, 0, this.buffer, this.dataLength, length);
        this.dataLength += length;
    }

    /**
     * Walks entries of 2-byte type, 2-byte length and value from startPos and returns the offset
     * of the first whose type equals commandId, or -1. With a type-5 entry of length 3 at offset
     * 0, the next type is read at offset 7.
     */
    int findTlv(byte[] data, int startPos, int remaining, int commandId) {
        int result = -1;
        int total = data.length;
        int pos = startPos;

        while (pos < total && pos + 2 <= total) {
            if (util.buf_to_int16(data, pos) == commandId) {
                result = pos;
                break;
            }

            if (pos + 2 + 2 > total) {
                break;
            }

            int len = util.buf_to_int16(data, pos + 2);
            pos = pos + 2 + 2 + len;
        }

        return result;
    }

    /**
     * Returns the offset just past the matched entry, -1 if there is no match or it is cut short,
     * or -1005 if isValid rejects it; a 6-byte body at tlvPos 10 returns 20.
     */
    public int decodeTlv(byte[] data, int startPos, int remaining) {
        int result = -1;
        int tlvPos = this.findTlv(data, startPos, remaining, this.commandId);
        if (tlvPos >= 0) {
            // Bytes from the match to the end of the window startPos..startPos+remaining.
            int availableLength = remaining - (tlvPos - startPos);
            if (this.headerLength < availableLength) {
                this.bodyLength = util.buf_to_int16(data, tlvPos + 2);
                if (this.headerLength + this.bodyLength <= availableLength) {
                    this.parseFromOffset(data, tlvPos, this.headerLength + this.bodyLength);
                    if (!this.isValid().booleanValue()) {
                        return -1005;
                    }

                    result = tlvPos + this.headerLength + this.bodyLength;
                }
            }
        }

        return result;
    }

    /**
     * data must start with a frame header; its body is passed through f.b with key, and the header
     * plus the result are stored. Returns 0 on success, -1 if cut short, -1015 if f.b returns
     * null, and -1005 if isValid rejects.
     */
    int decryptBody(byte[] data, int length, byte[] key) {
        int result = -1;
        if (this.headerLength < length) {
            this.bodyLength = util.buf_to_int16(data, 2);
            if (this.headerLength + this.bodyLength <= length) {
                byte[] decrypted = oicq.wlogin_sdk.tools.f.b(data, this.headerLength, this.bodyLength, key);
                if (decrypted == null) {
                    return -1015;
                }

                // Growing allocates exactly the size needed without copying, since header and body
                // are rewritten next.
                if (this.headerLength + decrypted.length > this.capacity) {
                    this.capacity = this.headerLength + decrypted.length;
                    this.buffer = new byte[this.capacity];
                }

                this.dataLength = 0;
                System.arraycopy(data, 0, this.buffer, 0, this.headerLength);
                this.dataLength = this.dataLength + this.headerLength;
                System.arraycopy(decrypted, 0, this.buffer, this.dataLength, decrypted.length);
                this.dataLength = this.dataLength + decrypted.length;
                // bodyLength now follows the returned length, while bytes 2–3 still hold the
                // received length.
                this.bodyLength = decrypted.length;
                if (!this.isValid().booleanValue()) {
                    return -1005;
                }

                result = 0;
            }
        }

        return result;
    }

    /**
     * Copies from the matched entry to the end of the window and hands that to decryptBody: with
     * startPos 0, remaining 50 and a match at 12, that is 38 bytes. Returns -1 if nothing matches
     * inside the window.
     */
    public int decryptFrom(byte[] data, int startPos, int remaining, byte[] key) {
        int tlvPos = this.findTlv(data, startPos, remaining, this.commandId);
        if (tlvPos < 0 || tlvPos >= startPos + remaining) {
            return -1;
        }

        int len = remaining - (tlvPos - startPos);
        byte[] subData = new byte[len];
        System.arraycopy(data, tlvPos, subData, 0, len);
        return this.decryptBody(subData, len, key);
    }

    /**
     * Base check, run after decodeTlv and decryptBody load a body; subclasses override it to
     * verify layout and record field offsets.
     */
    public Boolean isValid() {
        return true;
    }

    /**
     * Returns the smaller of data.length and length, or 0 for null; a 10-byte array with length 4
     * gives 4.
     */
    public int clampLength(byte[] data, int length) {
        return data != null ? (data.length > length ? length : data.length) : 0;
    }

    /** Writes value with a 2-byte length at off into out; returns the offset after it. */
    static int putBytes(byte[] out, int off, byte[] value) {
        util.int16_to_buf(out, off, value.length);
        System.arraycopy(value, 0, out, off + 2, value.length);
        return off + 2 + value.length;
    }
}
