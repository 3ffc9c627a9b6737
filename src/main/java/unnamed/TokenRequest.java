package unnamed;

import oicq.wlogin_sdk.tools.util;

/**
 * Login request entry 327: the app: id (4 bytes), then package name and signature digest, each
 * with a 2-byte length. Framed as every entry: 2-byte id, 2-byte length, value.
 */
public class TokenRequest extends PacketBuffer2 {
    public TokenRequest() {
        this.commandId = 327;
    }

    public byte[] encode(long appId, byte[] appPackage, byte[] appSignature) {
        byte[] name = appPackage == null ? new byte[0] : appPackage;
        byte[] sig = appSignature == null ? new byte[0] : appSignature;
        byte[] data = new byte[4 + 2 + name.length + 2 + sig.length];
        util.int64_to_buf32(data, 0, appId);
        int off = putBytes(data, 4, name);
        putBytes(data, off, sig);
        this.writeCommandHeader(this.commandId);
        this.append(data, data.length);
        this.writeLength();
        return this.toBytes();
    }
}
