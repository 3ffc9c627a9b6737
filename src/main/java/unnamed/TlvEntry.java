/*
 * Holds one tagged entry as a type, a length and a byte array, and converts between that and
 * bytes. The constructors encode with either one-byte or two-byte tag and length fields, and
 * decode reads the two-byte form. After encoding, value includes the header and length counts it;
 * after decoding, value holds only the data and length only its size.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class TlvEntry {
    public byte[] value = new byte[0];
    public int type = 0;
    public int length = 0;

    /**
     * A length of 0 leaves the entry empty (type 0, length 0, empty value), so callers that copy
     * node.length bytes copy nothing. For example, the byte form with length 1 yields a 3-byte
     * value: type, 1, then the data byte.
     */
    private void encode(int type, int length, byte[] data, boolean byteTag) {
        if (length == 0) {
            return;
        }
        this.type = type;
        if (byteTag) {
            this.length = length + 2;
        } else {
            this.length = length + 4;
        }
        this.value = new byte[this.length];
        int offset = 2;
        if (byteTag) {
            util.int8_to_buf(this.value, 0, type);
            util.int8_to_buf(this.value, 1, length);
        } else {
            util.int16_to_buf(this.value, 0, type);
            util.int16_to_buf(this.value, 2, length);
            offset = 4;
        }
        // Null or empty data leaves the data area as zeros. Otherwise exactly length bytes are
        // copied, so data must hold at least that many.
        if (data != null && data.length != 0) {
            System.arraycopy(data, 0, this.value, offset, length);
            offset += length;
        }
    }

    /**
     * Returns the offset after the entry; for example, origin 0 with length 5 gives 9. It returns
     * -1009 when the header or value would run past the buffer.
     */
    public int decode(byte[] buffer, int origin) {
        if (buffer.length < origin + 4) {
            return -1009;
        }
        int offset = origin;
        this.type = util.buf_to_int16(buffer, offset);
        offset += 2;
        this.length = util.buf_to_int16(buffer, offset);
        offset += 2;
        if (this.length + offset > buffer.length) {
            return -1009;
        }
        this.value = new byte[this.length];
        System.arraycopy(buffer, offset, this.value, 0, this.length);
        offset += this.length;
        return offset;
    }

    public TlvEntry(int type, int length, byte[] data) {
        encode(type, length, data, false);
    }

    public TlvEntry(int type, int length, byte[] data, boolean flag) {
        encode(type, length, data, flag);
    }

    public TlvEntry() {
    }
}
