package unnamed;

import oicq.wlogin_sdk.tools.util;

/**
 * Login request entry 283: a tag byte, the SDK version with a 2-byte length, and 4 bytes of
 * flags. Framed as every entry: 2-byte id, 2-byte length, value.
 */
public class TaggedRequest extends PacketBuffer2 {
    public TaggedRequest() {
        this.commandId = 283;
    }

    public byte[] encode(int tag, byte[] sdkVersion, int flags) {
        byte[] version = sdkVersion == null ? new byte[0] : sdkVersion;
        byte[] data = new byte[1 + 2 + version.length + 4];
        util.int8_to_buf(data, 0, tag);
        int off = putBytes(data, 1, version);
        util.int32_to_buf(data, off, flags);
        this.writeCommandHeader(this.commandId);
        this.append(data, data.length);
        this.writeLength();
        return this.toBytes();
    }
}
