package unnamed;

import oicq.wlogin_sdk.tools.util;

/**
 * Login request entry 340: an id in 4 bytes, then a version string with a 2-byte length. Framed
 * as every entry: 2-byte id, 2-byte length, value.
 */
public class UinAndStringRequest extends PacketBuffer2 {
    public UinAndStringRequest() {
        this.commandId = 340;
    }

    public byte[] encode(long id, String version) {
        byte[] text = version == null ? new byte[0] : version.getBytes();
        byte[] data = new byte[4 + 2 + text.length];
        util.int64_to_buf32(data, 0, id);
        putBytes(data, 4, text);
        this.writeCommandHeader(this.commandId);
        this.append(data, data.length);
        this.writeLength();
        return this.toBytes();
    }
}
