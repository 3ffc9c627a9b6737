/*
 * Builds a frame whose 24-byte body holds a version, a random 32-bit value, an 8-byte qid, the
 * server time, the session token and two zero bytes. It also reads parsed frames of the same
 * command. isValid makes parsing reject bodies under 24 bytes. getSessionToken copies 4 bytes at
 * buffer offset 14, which is body offset 10 after the 4-byte header.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class SessionTokenPacket extends PacketBuffer {
    int headerSize = 24;
    int version = 1;
    byte[] reserved = new byte[2];
    int tokenLength = 4;
    int tokenOffset = 14;

    public SessionTokenPacket() {
        this.command = 1;
    }

    public byte[] buildPacket(long qid, byte[] sessionToken) {
        byte[] packet = new byte[this.headerSize];
        util.int16_to_buf(packet, 0, this.version);
        util.int32_to_buf(packet, 2, util.get_rand_32());
        util.int64_to_buf(packet, 6, qid);
        util.int64_to_buf32(packet, 14, util.get_server_cur_time());
        // The token starts at body offset 18, so a 4-byte token leaves the trailing zero short at
        // 22 to 23, filling exactly 24 bytes.
        System.arraycopy(sessionToken, 0, packet, 18, sessionToken.length);
        int offset = sessionToken.length + 18;
        util.int16_to_buf(packet, offset, 0);
        offset += 2;
        writeHeaderShort(this.command);
        appendData(packet, this.headerSize);
        fixLength();
        return toByteArray();
    }

    @Override
    public Boolean isValid() {
        return Boolean.valueOf(this.bodyLength >= 24);
    }

    public byte[] getSessionToken() {
        byte[] result = new byte[this.tokenLength];
        System.arraycopy(this.buffer, this.tokenOffset, result, 0, this.tokenLength);
        return result;
    }
}
