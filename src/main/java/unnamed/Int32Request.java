package unnamed;

import oicq.wlogin_sdk.tools.util;

/**
 * Login request entry 278: the client id in 4 bytes. Framed as every entry: 2-byte id, 2-byte
 * length, value.
 */
public class Int32Request extends PacketBuffer2 {
    public Int32Request() {
        this.commandId = 278;
    }

    public byte[] encode(int clientId) {
        byte[] data = new byte[4];
        util.int32_to_buf(data, 0, clientId);
        this.writeCommandHeader(this.commandId);
        this.append(data, data.length);
        this.writeLength();
        return this.toBytes();
    }
}
