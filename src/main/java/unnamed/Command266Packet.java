/*
 * Frames a payload under command id 266, with null treated as empty, so the smallest result is the
 * bare 4-byte header with length 0.
 */
package unnamed;

public class Command266Packet extends PacketBuffer2 {
    public Command266Packet() {
        this.commandId = 266;
    }

    public byte[] buildPayload(byte[] payload) {
        if (payload == null) {
            payload = new byte[0];
        }

        byte[] buffer = new byte[payload.length];
        System.arraycopy(payload, 0, buffer, 0, payload.length);
        this.writeCommandHeader(this.commandId);
        this.append(buffer, buffer.length);
        this.writeLength();
        return this.toBytes();
    }
}
