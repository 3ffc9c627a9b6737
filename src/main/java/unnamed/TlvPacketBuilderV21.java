/*
 * Builds a command-21 packet body with the same header as the command-20 builder, followed by the
 * raw values of eleven entries in fixed tag order, and hands it to the inherited buildPacket.
 * buildExtendedTlvPacket sizes the body in the inherited bodyLength field, allocates it, then
 * writes the header and values in the same order. Besides its parameters, it reads the static
 * DeviceGuid.serverGuid.
 */
package unnamed;

import java.util.ArrayList;

import oicq.wlogin_sdk.tools.util;

public class TlvPacketBuilderV21 extends BasePacket2 {
    public TlvPacketBuilderV21() {
        this.commandId = 21;
    }

    /**
     * prefix, tag3Data, tag6Data, tag8Data, tag9Data and tag12Data are read for their lengths, so
     * none may be null. The fixed entries add 22 bytes. For example, a 2-byte prefix and five
     * 4-byte arrays give 14 + 22 + 20 bytes plus the length of DeviceGuid.serverGuid.
     */
    public byte[] buildExtendedTlvPacket(long headerValue, long tag11Value, byte[] tag12Data, long tag1Value, long tag2Value, byte[] prefix, byte[] tag3Data, byte[] tag6Data, int tag5Flag, byte[] tag8Data, byte[] tag9Data) {
        // Assignment resets the inherited field on every call. The 12 covers the prefix-length
        // byte, marker byte, zero word, header value and count.
        this.bodyLength = prefix.length + 1 + 1 + 4 + 4 + 2;
        // Tag 7 is absent from this list, so every call writes exactly eleven entries and the
        // default branch is never reached with these tags.
        int[] tags = new int[]{1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12};
        ArrayList entries = new ArrayList();
        for (int tag : tags) {
            TlvEntry tlvEntry = null;
            switch (tag) {
                case 1:
                    tlvEntry = new TlvEntry(1, 8, new byte[8]);
                    util.int64_to_buf(tlvEntry.value, 4, tag1Value);
                    break;
                case 2:
                    tlvEntry = new TlvEntry(2, 8, new byte[8]);
                    util.int64_to_buf(tlvEntry.value, 4, tag2Value);
                    break;
                case 3:
                    tlvEntry = new TlvEntry(3, tag3Data.length, tag3Data);
                    break;
                case 4:
                    tlvEntry = new TlvEntry(4, 1, new byte[]{(byte) 1});
                    break;
                case 5:
                    tlvEntry = new TlvEntry(5, 1, new byte[]{(byte) tag5Flag});
                    break;
                case 6:
                    tlvEntry = new TlvEntry(6, tag6Data.length, tag6Data);
                    break;
                case 8:
                    tlvEntry = new TlvEntry(8, tag8Data.length, tag8Data);
                    break;
                case 9:
                    tlvEntry = new TlvEntry(9, tag9Data.length, tag9Data);
                    break;
                case 10:
                    // Tag 10 has no parameter, and its bytes come from DeviceGuid.serverGuid on every call.
                    tlvEntry = new TlvEntry(10, oicq.qcall_sdk.request.DeviceGuid.serverGuid.length, oicq.qcall_sdk.request.DeviceGuid.serverGuid);
                    break;
                case 11:
                    tlvEntry = new TlvEntry(11, 4, new byte[4]);
                    util.int64_to_buf32(tlvEntry.value, 4, tag11Value);
                    break;
                case 12:
                    tlvEntry = new TlvEntry(12, tag12Data.length, tag12Data);
                    break;
                default:
                    break;

            }
            if (tlvEntry != null) {
                entries.add(tlvEntry);
                // Declared length drives sizing and value.length drives copying, so the two must
                // match or the copy runs past or short of the allocated body.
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

        // Two bytes hold the count, which here is always 11.
        util.int16_to_buf(body, offset, entries.size());
        offset += 2;
        while (index < entries.size()) {
            TlvEntry entry = (TlvEntry) entries.get(index);
            // Values are concatenated with no per-entry tag or length, so variable-length entries
            // have no boundaries marked in the body.
            System.arraycopy(entry.value, 0, body, offset, entry.value.length);
            offset += entry.value.length;
            index++;
        }
        return buildPacket(body);
    }
}
