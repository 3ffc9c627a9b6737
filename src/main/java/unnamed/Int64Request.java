package unnamed;

import oicq.wlogin_sdk.tools.util;

/**
 * Login request entry 265: the device id as an 8-byte value: the first 8 bytes of its MD5. Framed
 * as every entry: 2-byte id, 2-byte length, value.
 */
public class Int64Request extends PacketBuffer2 {
    public Int64Request() {
        this.commandId = 265;
    }

    public byte[] encode(byte[] deviceId) {
        byte[] digest = oicq.wlogin_sdk.tools.b.b(deviceId == null ? new byte[0] : deviceId);
        byte[] data = new byte[8];
        util.int64_to_buf(data, 0, util.buf_to_int64(digest, 0));
        this.writeCommandHeader(this.commandId);
        this.append(data, data.length);
        this.writeLength();
        return this.toBytes();
    }
}
