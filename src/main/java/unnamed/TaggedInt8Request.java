package unnamed;

import oicq.wlogin_sdk.tools.util;

/**
 * Login request entry 323: one byte of value. Framed as every entry: 2-byte id, 2-byte length,
 * value.
 */
public class TaggedInt8Request extends PacketBuffer2 {
    public TaggedInt8Request() {
        this.commandId = 323;
    }

    public byte[] encode(int value) {
        byte[] data = new byte[1];
        util.int8_to_buf(data, 0, value);
        this.writeCommandHeader(this.commandId);
        this.append(data, data.length);
        this.writeLength();
        return this.toBytes();
    }
}
