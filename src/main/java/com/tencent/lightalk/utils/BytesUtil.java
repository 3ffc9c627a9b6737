/*
 * Converts between byte arrays, streams, numbers and hex for the secret chat. Each hash call takes
 * its own SHA-1 instance, so callers share no digest state. Writes always put the least
 * significant byte first, so a written value reads back only with littleEndian true.
 */
package com.tencent.lightalk.utils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Byte helpers of the secret chat: SHA-1 digests, little-endian numbers, hex.
 */
public class BytesUtil {

    /** The SHA-1 digest (20 bytes). */
    public static byte[] hash(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key material of a digest, as its own copy. */
    public static byte[] encode(byte[] digest) {
        // A new array, so changing the result leaves the digest untouched.
        return Arrays.copyOf(digest, digest.length);
    }

    /** Eight bytes, least significant first. */
    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        // Walks from index 7 down so bytes[0] lands in the lowest eight bits; bytes past index 7
        // are ignored.
        for (int i = 7; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xffL);
        }
        return value;
    }

    /** True when b, from bOffset, holds the bytes of a from aOffset to its end. */
    public static boolean regionEquals(byte[] a, int aOffset, byte[] b, int bOffset) {
        // Only a's tail sets the length; a negative bOffset or a b too short gives false rather
        // than an index error.
        int length = a.length - aOffset;
        if (bOffset < 0 || b.length - bOffset < length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (a[aOffset + i] != b[bOffset + i]) {
                return false;
            }
        }
        return true;
    }

    public static void writeLong(long value, OutputStream out) throws IOException {
        for (int i = 0; i < 8; i++) {
            // The int cast before masking keeps just the low byte: 0x0102 writes 02, 01, then six
            // zeros.
            out.write((int) (value >>> (8 * i)) & 0xff);
        }
    }

    public static void writeInt(int value, OutputStream out) throws IOException {
        for (int i = 0; i < 4; i++) {
            out.write((value >>> (8 * i)) & 0xff);
        }
    }

    public static long readLong(InputStream in, boolean littleEndian) throws IOException {
        return read(in, 8, littleEndian);
    }

    public static int readInt(InputStream in, boolean littleEndian) throws IOException {
        return (int) read(in, 4, littleEndian);
    }

    private static long read(InputStream in, int size, boolean littleEndian) throws IOException {
        long value = 0;
        for (int i = 0; i < size; i++) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            // Little-endian ORs byte i into bits 8*i, big-endian shifts earlier bytes up, so bytes
            // 01 02 read as 0x0201 or 0x0102. An early stream end throws EOFException.
            value = littleEndian ? value | ((long) b << (8 * i)) : (value << 8) | b;
        }
        return value;
    }

    public static byte[] hexToBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Each character pair makes one byte; an odd last character is dropped.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        // Uppercased, so {0x0A, 0xFF} gives "0AFF", which hexToBytes reads back.
        return sb.toString().toUpperCase();
    }
}
