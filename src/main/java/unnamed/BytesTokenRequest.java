package unnamed;

/**
 * Login request entry 403: the picture-check token the server handed out, as it was. Framed as
 * every entry: 2-byte id, 2-byte length, value.
 */
public class BytesTokenRequest extends PacketBuffer2 {
    public BytesTokenRequest() {
        this.commandId = 403;
    }

    public byte[] encode(byte[] token) {
        byte[] data = token == null ? new byte[0] : token;
        this.writeCommandHeader(this.commandId);
        this.append(data, data.length);
        this.writeLength();
        return this.toBytes();
    }
}
