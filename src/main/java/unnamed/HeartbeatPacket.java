/*
 * Builds a fixed 26-byte body holding a version, client version, qid, an int field, a timestamp
 * and a short field. It then frames the body behind the PacketBuffer header using the sequence
 * writeHeaderShort, appendData, fixLength, toByteArray.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class HeartbeatPacket extends PacketBuffer {
    int protocolVersion = 1;
    int clientVersion = 1536;
    int bodySize = 26;

    public HeartbeatPacket() {
        this.command = 24;
    }

    public byte[] buildPacket(long qid, int intField,
            long timestamp, int shortField) {
        byte[] body = new byte[this.bodySize];
        util.int16_to_buf(body, 0, this.protocolVersion);
        util.int32_to_buf(body, 2, this.clientVersion);
        // The int cast keeps only the low 32 bits of qid.
        util.int32_to_buf(body, 6, (int) qid);
        util.int32_to_buf(body, 10, intField);
        util.int64_to_buf(body, 14, timestamp);
        util.int16_to_buf(body, 22, shortField);
        // The last two bytes are zero to complete the layout: 2+4+4+4+8+2+2 = 26.
        util.int16_to_buf(body, 24, 0);
        // On a fresh instance writeOffset is 0, so the header lands first and appendData places
        // the body at offset 4. fixLength then stores 26 as the length.
        writeHeaderShort(this.command);
        appendData(body, this.bodySize);
        fixLength();
        return toByteArray();
    }
}
