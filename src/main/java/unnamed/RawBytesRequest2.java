package unnamed;

/**
 * Login request entry 391: the device model, as it is. Framed as every entry: 2-byte id, 2-byte
 * length, value.
 */
public class RawBytesRequest2 extends PacketBuffer2 {
    public RawBytesRequest2() {
        this.commandId = 391;
    }

    public byte[] encode(byte[] model) {
        byte[] data = model == null ? new byte[0] : model;
        this.writeCommandHeader(this.commandId);
        this.append(data, data.length);
        this.writeLength();
        return this.toBytes();
    }
}
