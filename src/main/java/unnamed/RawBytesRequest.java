package unnamed;

/**
 * Login request entry 514: the hardware serial, as it is. Framed as every entry: 2-byte id,
 * 2-byte length, value.
 */
public class RawBytesRequest extends PacketBuffer2 {
    public RawBytesRequest() {
        this.commandId = 514;
    }

    public byte[] encode(byte[] serial) {
        byte[] data = serial == null ? new byte[0] : serial;
        this.writeCommandHeader(this.commandId);
        this.append(data, data.length);
        this.writeLength();
        return this.toBytes();
    }
}
