/*
 * Decodes protobuf wire format from a byte range by moving one cursor forward. Varints,
 * little-endian fixed values and length-delimited runs are all built on readRawByte and
 * readRawBytes, which are the only methods that check the end. A message reader calls readTag
 * until it returns 0. For each tag it either reads the value with the typed method its field needs
 * or passes the tag to skipField. The position only ever grows; nothing here moves it back.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads protobuf wire format from a byte array. Every read past the end, malformed varint or
 * unknown wire type throws InvalidProtocolBufferMicroException.
 */
public final class MicroReader {
    /**
     * The reader reads the caller's array in place; readRawBytes copies out each run it returns.
     */
    private final byte[] buffer;
    private int position;
    /**
     * Exclusive end, equal to offset plus length; reads stop here even if the array goes on.
     */
    private final int limit;

    public MicroReader(byte[] buffer) {
        this(buffer, 0, buffer.length);
    }

    public MicroReader(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    public boolean isAtEnd() {
        return position >= limit;
    }

    /** Returns the next tag, or 0 at the end of the input. */
    public int readTag() throws IOException {
        if (isAtEnd()) {
            // 0 can mean the end because a valid tag always has a field number of at least 1.
            return 0;
        }
        // A tag packs (fieldNumber << 3) | wireType, so field 1 of wire type 2 is the byte 0x0A; a
        // field number of zero means the bytes are not a tag.
        int tag = readRawVarint32();
        if (tag >>> 3 == 0) {
            throw new InvalidProtocolBufferMicroException("Protocol message contained an invalid tag (zero).");
        }
        return tag;
    }

    public byte readRawByte() throws IOException {
        if (position >= limit) {
            throw new InvalidProtocolBufferMicroException("While parsing a protocol message, the input ended unexpectedly.");
        }
        return buffer[position++];
    }

    public byte[] readRawBytes(int size) throws IOException {
        // Comparing against limit - position instead of position + size keeps a huge size from
        // overflowing. A negative size can come from a truncated length varint.
        if (size < 0 || size > limit - position) {
            throw new InvalidProtocolBufferMicroException("While parsing a protocol message, the input ended unexpectedly.");
        }
        byte[] bytes = new byte[size];
        System.arraycopy(buffer, position, bytes, 0, size);
        position += size;
        return bytes;
    }

    public long readRawVarint64() throws IOException {
        long result = 0;
        // Each byte carries seven payload bits, low group first, and its high bit marks that more
        // bytes follow. For example, 0xAC 0x02 gives 0x2C | (0x02 << 7) = 300. After ten bytes
        // with the high bit still set, the varint counts as malformed.
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidProtocolBufferMicroException("Protocol message contained a malformed varint.");
    }

    public int readRawVarint32() throws IOException {
        // Keeps the low 32 bits, so a negative int32 written as a ten-byte varint comes back as
        // the same int.
        return (int) readRawVarint64();
    }

    public int readRawLittleEndian32() throws IOException {
        int result = 0;
        for (int i = 0; i < 4; i++) {
            // Least significant byte first: bytes 01 02 03 04 give 0x04030201. The & 0xFF stops
            // each byte from being sign-extended.
            result |= (readRawByte() & 0xFF) << (8 * i);
        }
        return result;
    }

    public long readRawLittleEndian64() throws IOException {
        long result = 0;
        for (int i = 0; i < 8; i++) {
            result |= (long) (readRawByte() & 0xFF) << (8 * i);
        }
        return result;
    }

    /** int32, uint32 and enum values. */
    public int readInt() throws IOException {
        return readRawVarint32();
    }

    /** int64 values. */
    public long readLong() throws IOException {
        return readRawVarint64();
    }

    /** uint64 values: the same varint as int64. */
    public long readWideLong() throws IOException {
        return readRawVarint64();
    }

    public boolean readBool() throws IOException {
        // Any nonzero varint counts as true.
        return readRawVarint64() != 0;
    }

    public int readFixed32() throws IOException {
        return readRawLittleEndian32();
    }

    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readRawLittleEndian32());
    }

    public double readDouble() throws IOException {
        return Double.longBitsToDouble(readRawLittleEndian64());
    }

    /** A length-delimited value. */
    public byte[] readByteArray() throws IOException {
        // Reads a varint length, then exactly that many bytes.
        return readRawBytes(readRawVarint32());
    }

    public ByteStringMicro readBytes() throws IOException {
        return ByteStringMicro.copyFrom(readByteArray());
    }

    public String readString() throws IOException {
        return new String(readByteArray(), StandardCharsets.UTF_8);
    }

    public void readMessage(MessageMicro<?> message) throws IOException {
        // The nested message's bytes are cut out before mergeFrom sees them, so the outer position
        // is already past the message whatever mergeFrom does.
        message.mergeFrom(readByteArray());
    }

    /** Skips the value of a field whose tag was just read. */
    public void skipField(int tag) throws IOException {
        // The low three bits of the tag are the wire type, which tells how many bytes the value
        // holds.
        switch (tag & 7) {
            case CodedOutputStreamMicro.WIRETYPE_VARINT:
                readRawVarint64();
                break;
            case CodedOutputStreamMicro.WIRETYPE_FIXED64:
                readRawBytes(8);
                break;
            case CodedOutputStreamMicro.WIRETYPE_LENGTH_DELIMITED:
                readByteArray();
                break;
            // Nested groups are consumed by the recursive skipField call, so this loop stops at
            // the end-group tag of its own level. If the input ends first, readTag returns 0 and
            // this throws.
            case 3: // start group: skip up to the matching end group
                int inner;
                do {
                    inner = readTag();
                    if (inner == 0) {
                        throw new InvalidProtocolBufferMicroException("Protocol message group was not closed.");
                    }
                    if ((inner & 7) != 4) {
                        skipField(inner);
                    }
                } while ((inner & 7) != 4);
                break;
            case CodedOutputStreamMicro.WIRETYPE_FIXED32:
                readRawBytes(4);
                break;
            // Wire types 6 and 7 land here, and so does an end-group tag met outside a group.
            default:
                throw new InvalidProtocolBufferMicroException("Protocol message tag had invalid wire type.");
        }
    }
}
