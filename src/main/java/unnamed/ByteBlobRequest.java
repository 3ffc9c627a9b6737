package unnamed;

/**
 * Login request entry 262: the session blob of the last login, as it was handed out. Framed as
 * every entry: 2-byte id, 2-byte length, value.
 */
public class ByteBlobRequest extends PacketBuffer2 {
    public ByteBlobRequest() {
        this.commandId = 262;
    }

    public byte[] encode(byte[] blob) {
        byte[] data = blob == null ? new byte[0] : blob;
        this.writeCommandHeader(this.commandId);
        this.append(data, data.length);
        this.writeLength();
        return this.toBytes();
    }
}
