/*
 * Builds a command-278 frame that lists 32-bit ids after a small fixed header; null ids become an
 * empty list, which gives a 10-byte body.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class IdListPacket extends PacketBuffer2 {
    int payloadLength = 0;
    int subType = 0;

    public IdListPacket() {
        this.commandId = 278;
    }

    public byte[] buildIdListPacket(int firstValue, int secondValue, long[] ids) {
        if (ids == null) {
            ids = new long[0];
        }

        // Body layout: 1-byte subType, two 4-byte values, a 1-byte count, then 4 bytes per id, so
        // three ids give 10 + 12 = 22 bytes.
        this.payloadLength = 10 + ids.length * 4;
        byte[] payload = new byte[this.payloadLength];
        util.int8_to_buf(payload, 0, this.subType);
        util.int32_to_buf(payload, 1, firstValue);
        util.int32_to_buf(payload, 5, secondValue);
        util.int8_to_buf(payload, 9, ids.length);
        int pos = 10;

        for(int i = 0; i < ids.length; ++i) {
            // The cast keeps only the low 32 bits of each id.
            util.int32_to_buf(payload, pos, (int)ids[i]);
            pos += 4;
        }

        this.writeCommandHeader(this.commandId);
        this.append(payload, this.payloadLength);
        this.writeLength();
        return this.toBytes();
    }
}
