/*
 * Builds a command-256 frame with a fixed 22-byte body: a 2-byte version, then five 4-byte fields
 * (sdkVersion, uin, sessionUin, keyA, keyB), so 2 + 5 × 4 = 22 and the frame is 26 bytes.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class KeyRequestPacket extends PacketBuffer2 {
    int version = 1;
    int sdkVersion = 5;
    int bodySize = 22;

    public KeyRequestPacket() {
        this.commandId = 256;
    }

    public byte[] buildPacket(long uin, long sessionUin, int keyA, int keyB) {
        byte[] payload = new byte[this.bodySize];
        util.int16_to_buf(payload, 0, this.version);
        util.int32_to_buf(payload, 2, this.sdkVersion);
        // The casts keep only the low 32 bits of uin and sessionUin.
        util.int32_to_buf(payload, 6, (int)uin);
        util.int32_to_buf(payload, 10, (int)sessionUin);
        util.int32_to_buf(payload, 14, keyA);
        util.int32_to_buf(payload, 18, keyB);
        this.writeCommandHeader(this.commandId);
        this.append(payload, this.bodySize);
        this.writeLength();
        return this.toBytes();
    }
}
