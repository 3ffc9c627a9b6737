/*
 * Wraps a caller's bytes in a command-264 frame, with null treated as empty; a 5-byte payload
 * gives a 9-byte frame whose length field is 5.
 */
package unnamed;

public class Command264Packet extends PacketBuffer2 {
    int payloadLength = 0;

    public Command264Packet() {
        this.commandId = 264;
    }

    public byte[] buildPayload(byte[] payload) {
        if (payload == null) {
            payload = new byte[0];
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
