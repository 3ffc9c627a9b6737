/*
 * Frames a byte payload under command id 274: null becomes empty, the bytes are copied, then
 * header, body and length are written in that order, so a 3-byte payload gives 7 bytes.
 */
package unnamed;

public class Command274Packet extends PacketBuffer2 {
    int payloadLength = 0;

    public Command274Packet() {
        this.commandId = 274;
    }

    public byte[] buildPayload(byte[] payload) {
        if (payload == null) {
            payload = new byte[0];
        }

        this.payloadLength = payload.length;
        byte[] buffer = new byte[this.payloadLength];
        System.arraycopy(payload, 0, buffer, 0, payload.length);
        int payloadEnd = payload.length + 0;
        this.writeCommandHeader(this.commandId);
        this.append(buffer, this.payloadLength);
        this.writeLength();
        return this.toBytes();
    }
}
