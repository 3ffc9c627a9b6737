/*
 * Frame type 1 that builds a 20-byte request block and, once parsed, exposes 4 session-id bytes;
 * isValid accepts bodies of 20 bytes or more.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class SessionPacket extends PacketBuffer2 {
    int sessionIdLength = 4;
    /**
     * The offset counts from the start of buffer, so it lands 10 bytes into the body, past the
     * 4-byte frame header.
     */
    int sessionIdOffset = 14;
    int version = 1;
    int headerSize = 20;
    byte[] padding = new byte[2];

    public SessionPacket() {
        this.commandId = 1;
    }

    @Override
    public Boolean isValid() {
        return this.bodyLength < 20 ? false : true;
    }

    public byte[] getSessionId() {
        byte[] sessionId = new byte[this.sessionIdLength];
        System.arraycopy(this.buffer, this.sessionIdOffset, sessionId, 0, this.sessionIdLength);
        return sessionId;
    }

    public byte[] buildRequestBody(long uin, byte[] body) {
        // Layout: 2-byte version, 4 random bytes at 2, the low 32 bits of uin at 6, 4 bytes from
        // util.get_server_cur_time at 10, the body at 14, then 2 zero bytes; a 4-byte body fills
        // it exactly (14 + 4 + 2 = 20).
        byte[] temp = new byte[this.headerSize];
        util.int16_to_buf(temp, 0, this.version);
        util.int32_to_buf(temp, 2, util.get_rand_32());
        util.int32_to_buf(temp, 6, (int)uin);
        util.int64_to_buf32(temp, 10, util.get_server_cur_time());
        System.arraycopy(body, 0, temp, 14, body.length);
        int paddingOffset = body.length + 14;
        util.int16_to_buf(temp, paddingOffset, 0);
        this.writeCommandHeader(this.commandId);
        this.append(temp, this.headerSize);
        this.writeLength();
        return this.toBytes();
    }
}
