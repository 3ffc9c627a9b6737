/*
 * Hashes byte arrays with MD5, giving the 16 raw digest bytes or hex text built from them, one
 * call per whole input.
 */
package com.tencent.mobileqq.mqsafeedit;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of the held key.
 */
public class MD5 {

    public static byte[] hashToBytes(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The digest as 32 lower-case hex digits. */
    public static String hashToString(byte[] data) {
        StringBuilder sb = new StringBuilder(32);
        for (byte b : hashToBytes(data)) {
            // Each byte gives two hex digits, high nibble first; masking with 0xf drops the sign
            // bits, so the byte 0xA5 (-91) gives "a5".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
