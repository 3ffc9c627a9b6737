/*
 * Frame type with command id 258 that relies wholly on PacketBuffer2 for encoding and parsing.
 */
package unnamed;

public class Command258Packet extends PacketBuffer2 {
    public Command258Packet() {
        this.commandId = 258;
    }
}
