package unnamed;

/**
 * Login request entry 358: an extra token, cut to its first MAX_LENGTH bytes. Framed as every
 * entry: 2-byte id, 2-byte length, value.
 */
public class TruncatedBytesRequest extends PacketBuffer2 {
    /** Tokens longer than this are cut. */
    static final int MAX_LENGTH = 32;

    public TruncatedBytesRequest() {
        this.commandId = 358;
    }

    public byte[] encode(byte[] token) {
        int len = token == null ? 0 : Math.min(token.length, MAX_LENGTH);
        byte[] data = new byte[len];
        if (len > 0) {
            System.arraycopy(token, 0, data, 0, len);
        }
        this.writeCommandHeader(this.commandId);
        this.append(data, data.length);
        this.writeLength();
        return this.toBytes();
    }
}
