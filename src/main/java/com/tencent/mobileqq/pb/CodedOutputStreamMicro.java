/*
 * Serializes protobuf fields into a byte array that grows as needed: each tagged write puts a
 * varint tag and then the value in its wire form, and toByteArray trims the result to what was
 * written. The static compute methods return the byte counts the matching writes produce, so a
 * message can size itself first; writeMessage puts that reported size before the fields, and a
 * size that differs from what writeTo writes would corrupt the stream.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Writes protobuf wire format (tag = field number << 3 | wire type) into a growing buffer, and
 * sizes fields the same way without writing them.
 */
public final class CodedOutputStreamMicro {
    public static final int WIRETYPE_VARINT = 0;
    public static final int WIRETYPE_FIXED64 = 1;
    public static final int WIRETYPE_LENGTH_DELIMITED = 2;
    public static final int WIRETYPE_FIXED32 = 5;

    /**
     * Bytes written so far sit in buffer[0, position); the rest of the array is spare room.
     */
    private byte[] buffer;
    private int position;

    public CodedOutputStreamMicro() {
        this(32);
    }

    public CodedOutputStreamMicro(int capacity) {
        // Capacity is at least 16, so a zero or negative hint still gives a buffer that doubling
        // in writeRawByte can grow.
        buffer = new byte[Math.max(capacity, 16)];
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, position);
    }

    // ---- raw output

    public void writeRawByte(int value) {
        if (position == buffer.length) {
            // Doubling copies only when full: 16 bytes grow to 32, then 64.
            buffer = Arrays.copyOf(buffer, buffer.length * 2);
        }
        buffer[position++] = (byte) value;
    }

    public void writeRawBytes(byte[] value) {
        if (position + value.length > buffer.length) {
            // When doubling is not enough, as for 100 bytes into a 32-byte buffer, the buffer
            // grows to exactly what is needed.
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, position + value.length));
        }
        System.arraycopy(value, 0, buffer, position, value.length);
        position += value.length;
    }

    public void writeRawVarint32(int value) {
        // The int is widened as unsigned, so -1 takes five bytes (ff ff ff ff 0f) instead of ten.
        writeRawVarint64(value & 0xFFFFFFFFL);
    }

    public void writeRawVarint64(long value) {
        // Each byte carries seven bits, low group first, with the high bit set while more follow:
        // 300 gives ac 02.
        while ((value & ~0x7FL) != 0) {
            writeRawByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    public void writeRawLittleEndian32(int value) {
        // Least significant byte first: 0x12345678 is written as 78 56 34 12; writeRawByte keeps
        // only the low eight bits of each shift.
        for (int i = 0; i < 4; i++) {
            writeRawByte(value >>> (8 * i));
        }
    }

    public void writeRawLittleEndian64(long value) {
        for (int i = 0; i < 8; i++) {
            writeRawByte((int) (value >>> (8 * i)));
        }
    }

    public void writeTag(int fieldNumber, int wireType) {
        // Field 1 with wire type 2 gives tag 0x0a; field numbers from 16 up need a two-byte tag.
        writeRawVarint32(fieldNumber << 3 | wireType);
    }

    // ---- values without tags

    public void writeInt32NoTag(int value) {
        // Negative int32 values take the 10-byte sign-extended form.
        writeRawVarint64(value);
    }

    public void writeBytesNoTag(byte[] value) {
        writeRawVarint32(value.length);
        writeRawBytes(value);
    }

    // ---- tagged fields

    public void writeInt32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        writeInt32NoTag(value);
    }

    public void writeUInt32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        writeRawVarint32(value);
    }

    public void writeInt64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeUInt64(int fieldNumber, long value) throws IOException {
        writeInt64(fieldNumber, value);
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        // A bool is always the single byte 0 or 1, which is why computeBoolSize adds 1.
        writeRawByte(value ? 1 : 0);
    }

    public void writeFixed32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_FIXED32);
        writeRawLittleEndian32(value);
    }

    public void writeFloat(int fieldNumber, float value) throws IOException {
        writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    public void writeDouble(int fieldNumber, double value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_FIXED64);
        writeRawLittleEndian64(Double.doubleToRawLongBits(value));
    }

    public void writeBytes(int fieldNumber, ByteStringMicro value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        writeBytesNoTag(value.toByteArray());
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        writeBytesNoTag(value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeMessage(int fieldNumber, MessageMicro<?> value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        // The length comes from getSerializedSize before writeTo runs, so the message must not
        // change between the two calls.
        writeRawVarint32(value.getSerializedSize());
        value.writeTo(this);
    }

    // ---- sizes

    public static int computeRawVarint64Size(long value) {
        int size = 1;
        // Counts the same seven-bit groups writeRawVarint64 emits: 0 and 127 take one byte, 128
        // two, a negative long ten.
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    public static int computeRawVarint32Size(int value) {
        return computeRawVarint64Size(value & 0xFFFFFFFFL);
    }

    public static int computeTagSize(int fieldNumber) {
        // The wire type sits in the low three bits, so leaving it out does not change the varint
        // length.
        return computeRawVarint32Size(fieldNumber << 3);
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        // Negative ints size as ten bytes here, matching the sign-extended form writeInt32NoTag
        // writes.
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    public static int computeUInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeRawVarint32Size(value);
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    public static int computeUInt64Size(int fieldNumber, long value) {
        return computeInt64Size(fieldNumber, value);
    }

    public static int computeBoolSize(int fieldNumber, boolean value) {
        return computeTagSize(fieldNumber) + 1;
    }

    public static int computeFixed32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + 4;
    }

    public static int computeFloatSize(int fieldNumber, float value) {
        return computeTagSize(fieldNumber) + 4;
    }

    public static int computeDoubleSize(int fieldNumber, double value) {
        return computeTagSize(fieldNumber) + 8;
    }

    public static int computeLengthDelimitedSize(int fieldNumber, int length) {
        return computeTagSize(fieldNumber) + computeRawVarint32Size(length) + length;
    }

    public static int computeBytesSize(int fieldNumber, ByteStringMicro value) {
        return computeLengthDelimitedSize(fieldNumber, value.size());
    }

    public static int computeStringSize(int fieldNumber, String value) {
        // Encodes the string once just to count its UTF-8 bytes, so "é" counts 2, not 1.
        return computeLengthDelimitedSize(fieldNumber, value.getBytes(StandardCharsets.UTF_8).length);
    }

    public static int computeMessageSize(int fieldNumber, MessageMicro<?> value) {
        return computeLengthDelimitedSize(fieldNumber, value.getSerializedSize());
    }
}
