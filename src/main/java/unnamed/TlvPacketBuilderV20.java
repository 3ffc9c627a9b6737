/*
 * Builds a command-20 packet body: a short header followed by the raw values of seven entries in
 * fixed tag order, then passes the body to the inherited buildPacket. buildTlvPacket first totals
 * header and entry sizes in the inherited bodyLength field, then allocates the array and fills it
 * in one forward pass, so the sizing pass and the writing pass must agree byte for byte.
 */
package unnamed;

import java.util.ArrayList;

import oicq.wlogin_sdk.tools.util;

public class TlvPacketBuilderV20 extends BasePacket2 {
    public TlvPacketBuilderV20() {
        this.commandId = 20;
    }

    public byte[] buildTlvPacket(long headerValue, long tag6Value, byte[] tag7Data, long tag3Value, long tag4Value, byte[] prefix, byte[] tag5Data, int tag2Flag) {
        // The 12 fixed bytes are the prefix-length byte, the marker byte, four zero bytes, the
        // 4-byte header value and the 2-byte entry count; assigning rather than adding resets the
        // field on each call.
        this.bodyLength = prefix.length + 1 + 1 + 4 + 4 + 2;
        int[] tags = new int[]{1, 2, 3, 4, 5, 6, 7};
        ArrayList entries = new ArrayList();
        for (int tag : tags) {
            TlvEntry tlvEntry = null;
            switch (tag) {
                case 1:
                    tlvEntry = new TlvEntry(1, 1, new byte[]{(byte) 1});
                    break;
                case 2:
                    tlvEntry = new TlvEntry(2, 1, new byte[]{(byte) tag2Flag});
                    break;
                case 3:
                    tlvEntry = new TlvEntry(3, 8, new byte[8]);
                    util.int64_to_buf(tlvEntry.value, 4, tag3Value);
                    break;
                case 4:
                    tlvEntry = new TlvEntry(4, 8, new byte[8]);
                    util.int64_to_buf(tlvEntry.value, 4, tag4Value);
                    break;
                case 5:
                    tlvEntry = new TlvEntry(5, tag5Data.length, tag5Data);
                    break;
                case 6:
                    tlvEntry = new TlvEntry(6, 4, new byte[4]);
                    util.int64_to_buf32(tlvEntry.value, 4, tag6Value);
                    break;
                case 7:
                    tlvEntry = new TlvEntry(7, tag7Data.length, tag7Data);
                    break;
                default:
                    break;
            }
            if (tlvEntry != null) {
                entries.add(tlvEntry);
                // Sizing uses the declared length but the copy below uses value.length, so these
                // must match for each entry. Fixed entries total 22 bytes, so a 2-byte prefix with
                // 3-byte tag5Data and 5-byte tag7Data gives 14 + 22 + 8 = 44 bytes.
                this.bodyLength += tlvEntry.length;
            }
        }
        byte[] body = new byte[this.bodyLength];
        int index = 0;
        // Header: length-prefixed bytes, a 1 byte, four zero bytes, a 32-bit value and the entry count
        util.int8_to_buf(body, 0, prefix.length);
        int offset = 0 + 1;
        System.arraycopy(prefix, 0, body, offset, prefix.length);
        offset += prefix.length;
        util.int8_to_buf(body, offset, 1);
        offset++;
        util.int32_to_buf(body, offset, 0);
        offset += 4;
        util.int64_to_buf32(body, offset, headerValue);
        offset += 4;

        // Every tag in the list builds an entry, so this count is always 7.
        util.int16_to_buf(body, offset, entries.size());
        offset += 2;
        while (index < entries.size()) {
            TlvEntry entry = (TlvEntry) entries.get(index);
            // Only value bytes are copied, with no per-entry tag or length, so the body itself
            // marks no boundaries between entries.
            System.arraycopy(entry.value, 0, body, offset, entry.value.length);
            offset += entry.value.length;
            index++;
        }
        return buildPacket(body);
    }
}
