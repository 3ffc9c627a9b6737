/*
 * Builds a body of a packet type byte, an entry count, four one-byte-tagged entries and a trailing
 * 4-byte uin, then passes it to the inherited buildPacket. The four entries are the data, a
 * constant 1, the client id's low byte and a 4-byte timestamp. The constructor sets command id 7
 * and flag 2.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class SessionInfoPacket extends BasePacket2 {
    public byte[] buildBody(int packetType, byte[] data, int clientId, long uin,
            long timestamp) {
        // The fixed part is 20 bytes: type and count (2), the data entry's tag and length (2),
        // entries 4 and 5 at 3 bytes each, entry 6 at 6 bytes, and the uin's 4 bytes.
        int hash = 2 + 2 + 3 + 3 + 6 + 4;
        bodyLength = data.length + hash;
        byte[] packet = new byte[bodyLength];
        util.int8_to_buf(packet, 0, packetType);
        int[] types = { 1, 4, 5, 6 };
        int count = types.length;
        util.int8_to_buf(packet, 1, count);
        int offset = 2;
        for (int i = 0; i < count; i++) {
            TlvEntry node = null;
            switch (types[i]) {
            case 1:
                node = new TlvEntry(1, data.length, data, true);
                break;
            case 4:
                node = new TlvEntry(4, 1, new byte[] { 1 }, true);
                break;
            case 5:
                // The cast keeps only the low 8 bits of clientId.
                node = new TlvEntry(5, 1, new byte[] { (byte) clientId }, true);
                break;
            case 6:
                node = new TlvEntry(6, 4, new byte[4], true);
                // The timestamp goes after the entry's own 2-byte tag and length, filling bytes 2
                // to 5 of its 6-byte value.
                util.int64_to_buf32(node.value, 2, timestamp);
            }
            if (node != null) {
                System.arraycopy(node.value, 0, packet, offset, node.length);
                offset += node.length;
            }
        }
        // Only 4 bytes of the uin are written, filling the last 4 bytes of the array.
        util.int64_to_buf32(packet, offset, uin);
        offset += 4;
        return buildPacket(packet);
    }

    public SessionInfoPacket() {
        commandId = 7;
        flag = 2;
    }
}
