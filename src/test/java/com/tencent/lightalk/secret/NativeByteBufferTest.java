/*
 * Each test writes values into a NativeByteBuffer, moves back to position zero and reads them back
 * with the exception flag set, so any misread fails loudly. The buffers are sized exactly to what
 * is written, and in one test that size comes from a counting buffer first. The numbered tests
 * cover raw bytes, little-endian integers, length-prefixed values padded to four bytes, the
 * four-byte length form for values longer than a single length byte holds, and short reads with
 * and without the exception flag.
 */
package com.tencent.lightalk.secret;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The buffer secret chats encrypt in place: what is written reads back the same, in little-endian
 * order, and a counting buffer tells the size a write takes.
 */
public class NativeByteBufferTest {

    @Test
    public void rawWritesReadBackInOrder() {
        byte[] data = {1, 2, 3, 4, 5};
        // Capacity 12 is the four-byte count, five data bytes, one zero byte and the two bytes
        // taken from offset 1 of the nines.
        NativeByteBuffer buffer = new NativeByteBuffer(4 + data.length + 3);
        buffer.writeInt32(data.length);
        buffer.writeBytes(data);
        buffer.writeByte(0);
        buffer.writeBytes(new byte[] {9, 9, 9, 9}, 1, 2);
        // The position landing on capacity shows the four writes together took exactly 12 bytes.
        assertEquals(buffer.capacity(), buffer.position());

        // Reads start from the current position, so the buffer is rewound first.
        buffer.position(0);
        assertEquals(data.length, buffer.readInt32(true));
        byte[] read = new byte[data.length];
        buffer.readBytes(read, true);
        assertArrayEquals(data, read);
        // The zero byte, then the two nines from the ranged write.
        assertArrayEquals(new byte[] {0, 9, 9}, buffer.readBytes(3, true));
        buffer.release();
    }

    @Test
    public void numbersAreLittleEndian() {
        NativeByteBuffer buffer = new NativeByteBuffer(4);
        buffer.writeInt32(0x01020304);
        buffer.position(0);
        // The lowest byte of 0x01020304 comes first.
        assertArrayEquals(new byte[] {4, 3, 2, 1}, buffer.readBytes(4, true));
    }

    @Test
    public void lengthPrefixedValuesArePaddedToFourBytes() {
        // The true flag makes a counting buffer, and length() reports how many bytes the writes
        // would take.
        NativeByteBuffer counter = new NativeByteBuffer(0, true);
        counter.writeString("abc");
        // one length byte and three letters: already four
        assertEquals(4, counter.length());
        counter.writeBytesFlagged(new byte[] {1, 2, 3, 4}, false);
        // one length byte, four bytes, three zeros
        assertEquals(12, counter.length());

        // The capacity is the 12 counted bytes, 8 for the long and 4 for the boolean.
        NativeByteBuffer buffer = new NativeByteBuffer(counter.length() + 8 + 4);
        buffer.writeString("abc");
        buffer.writeBytesFlagged(new byte[] {1, 2, 3, 4}, false);
        buffer.writeLong(-2L);
        buffer.writeBoolean(true);
        buffer.position(0);
        assertEquals("abc", buffer.readString(true));
        // The length prefix is read and the padding skipped, so the long is read from the right
        // offset.
        assertArrayEquals(new byte[] {1, 2, 3, 4}, buffer.readBytesAll(true));
        assertEquals(-2L, buffer.readLong(true));
        assertTrue(buffer.readBoolean(true));
    }

    @Test
    public void longValuesTakeAFourByteLength() {
        byte[] big = new byte[300];
        for (int i = 0; i < big.length; i++) {
            big[i] = (byte) i;
        }
        NativeByteBuffer buffer = new NativeByteBuffer(4 + 300);
        // 300 bytes is more than the one-byte length form holds, so a four-byte header is used.
        buffer.writeBytesRange(big, 0, big.length);
        // 4 + 300 = 304 is already a multiple of four, so no padding is added.
        assertEquals(304, buffer.position());
        buffer.position(0);
        // The first header byte is 254.
        assertEquals(254, buffer.readBytes(1, true)[0] & 0xff);
        buffer.position(0);
        assertArrayEquals(big, buffer.readBytesAll(true));
    }

    @Test
    public void aShortReadWithoutExceptionGivesDefaults() {
        // Only two bytes, so a four-byte read runs short.
        NativeByteBuffer buffer = new NativeByteBuffer(2);
        buffer.position(0);
        // With the flag false, a short read returns 0 instead of throwing.
        assertEquals(0, buffer.readInt32(false));
        assertFalse(buffer.readBoolean(false));
        try {
            buffer.readInt32(true);
            org.junit.Assert.fail("a short read with exception set throws");
        } catch (RuntimeException expected) {
            // thrown as asked
        }
    }
}
