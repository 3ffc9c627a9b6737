/*
 * Frames a byte payload under command id 265; here null becomes 16 zero bytes, giving a 20-byte
 * frame whose length field is 16.
 */
package unnamed;

public class Command265Packet extends PacketBuffer2 {
    int payloadLength = 0;

    public Command265Packet() {
        this.commandId = 265;
    }

    public byte[] buildPayload(byte[] payload) {
        if (payload == null) {
            payload = new byte[16];
        }

        this.payloadLength = payload.length;
        byte[] buffer = new byte[this.payloadLength];
        System.arraycopy(payload, 0, buffer, 0, payload.length);
        this.writeCommandHeader(this.commandId);
        this.append(buffer, this.payloadLength);
        this.writeLength();
        return this.toBytes();
    }
}
