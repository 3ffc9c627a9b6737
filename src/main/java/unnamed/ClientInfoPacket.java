/*
 * Builds a command-263 frame with a fixed 6-byte body, giving 10 bytes from a fresh instance.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class ClientInfoPacket extends PacketBuffer2 {
    int bodySize = 6;

    public ClientInfoPacket() {
        this.commandId = 263;
    }

    public byte[] buildStatus(int value1, int flag, int value3, int loginMode) {
        // Body layout: 2-byte value1 at 0, 1-byte flag at 2, 2-byte value3 at 3 and 1-byte
        // loginMode at 5, which fills all 6 bytes.
        byte[] payload = new byte[this.bodySize];
        util.int16_to_buf(payload, 0, value1);
        util.int8_to_buf(payload, 2, flag);
        util.int16_to_buf(payload, 3, value3);
        util.int8_to_buf(payload, 5, loginMode);
        this.writeCommandHeader(this.commandId);
        this.append(payload, this.bodySize);
        this.writeLength();
        return this.toBytes();
    }
}
