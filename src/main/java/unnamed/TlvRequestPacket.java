/*
 * Builds a body of a constant 1 byte, the uin in 8 bytes, the static DeviceGuid.guid bytes,
 * clientId in 4 bytes, four zero bytes, then a 2-byte count and four two-byte-tagged entries. The
 * entries are token1, token2, a constant 1 and the low byte of sub. The result goes to the
 * inherited buildPacket under command id 16. When either token is null or empty it returns an
 * empty array and builds nothing.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class TlvRequestPacket extends BasePacket2 {
    public byte[] buildBody(long uin, long clientId, byte[] token1,
            byte[] token2, int sub) {
        if (token1 == null || token1.length == 0) {
            return new byte[0];
        }
        if (token2 == null || token2.length == 0) {
            return new byte[0];
        }
        // Each token entry adds a 4-byte tag-and-length header, and the two constant entries take
        // 5 bytes each: a 4-byte header plus one value byte.
        bodyLength = token1.length + 4 + 23 + (token2.length + 4) + 5 + 5;
        byte[] packet = new byte[bodyLength];
        util.int8_to_buf(packet, 0, 1);
        util.int64_to_buf(packet, 1, uin);
        // The guid comes from a static field, so every request in the process carries the same
        // bytes, and all later offsets shift by its length.
        byte[] deviceGuid = oicq.qcall_sdk.request.DeviceGuid.guid;
        System.arraycopy(deviceGuid, 0, packet, 9, deviceGuid.length);
        int offset = deviceGuid.length + 9;
        util.int64_to_buf32(packet, offset, clientId);
        offset += 4;
        util.int32_to_buf(packet, offset, 0);
        offset += 4;
        // These entries use TlvEntry's two-byte tag and length form, unlike SessionInfoPacket's
        // one-byte form.
        int[] types = { 1, 2, 3, 4 };
        int count = types.length;
        util.int16_to_buf(packet, offset, count);
        offset += 2;
        for (int i = 0; i < count; i++) {
            TlvEntry node = null;
            switch (types[i]) {
            case 1:
                node = new TlvEntry(1, token1.length, token1);
                break;
            case 2:
                node = new TlvEntry(2, token2.length, token2);
                break;
            case 3:
                node = new TlvEntry(3, 1, new byte[] { 1 });
                break;
            case 4:
                node = new TlvEntry(4, 1, new byte[] { (byte) sub });
            }
            if (node != null) {
                System.arraycopy(node.value, 0, packet, offset, node.length);
                offset += node.length;
            }
        }
        return buildPacket(packet);
    }

    public TlvRequestPacket() {
        commandId = 16;
    }
}
