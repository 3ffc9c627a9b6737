package com.tencent.lightalk.utils;

/**
 * Byte array helpers.
 */
public class ByteUtils {
    /** Copies length bytes of src from srcPos into dst at dstPos. */
    public static void copyData(byte[] dst, int dstPos, byte[] src, int srcPos, int length) {
        System.arraycopy(src, srcPos, dst, dstPos, length);
    }
}
