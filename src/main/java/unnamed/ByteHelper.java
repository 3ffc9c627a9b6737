package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Writes a number into a byte buffer as its decimal text.
 */
public class ByteHelper {

    /**
     * Puts the decimal text of value, in charset, at offset in buf; at most length bytes are
     * written, and unused ones of them are set to 0. Returns the number of text bytes written.
     */
    public static int write(int value, byte[] buf, int offset, int length, String charset) {
        byte[] text;
        try {
            text = String.valueOf(value).getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            text = String.valueOf(value).getBytes();
        }
        int n = Math.min(length, text.length);
        System.arraycopy(text, 0, buf, offset, n);
        for (int i = n; i < length; i++) {
            buf[offset + i] = 0;
        }
        return n;
    }
}
