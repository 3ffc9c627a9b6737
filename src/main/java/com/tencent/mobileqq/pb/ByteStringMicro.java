/*
 * Keeps its own byte array, filled by copying or by fresh UTF-8 encoding and handed out only as a
 * copy or as text; equality and hash go by content.
 */
package com.tencent.mobileqq.pb;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * An immutable run of bytes, the value type of bytes fields.
 */
public final class ByteStringMicro {
    public static final ByteStringMicro EMPTY = new ByteStringMicro(new byte[0]);

    private final byte[] bytes;

    /**
     * Stores the array without copying, so it may only be given an array that nothing else holds.
     */
    private ByteStringMicro(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteStringMicro copyFrom(byte[] bytes) {
        return copyFrom(bytes, 0, bytes.length);
    }

    public static ByteStringMicro copyFrom(byte[] bytes, int offset, int length) {
        // Throws if offset and length reach past the source array; a length of 0 gives a new empty
        // value that equals EMPTY.
        byte[] copy = new byte[length];
        System.arraycopy(bytes, offset, copy, 0, length);
        return new ByteStringMicro(copy);
    }

    public static ByteStringMicro copyFromUtf8(String text) {
        return new ByteStringMicro(text.getBytes(StandardCharsets.UTF_8));
    }

    public int size() {
        return bytes.length;
    }

    public boolean isEmpty() {
        return bytes.length == 0;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public String toStringUtf8() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteStringMicro && Arrays.equals(bytes, ((ByteStringMicro) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
