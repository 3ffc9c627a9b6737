/*
 * Frame type with command id 259 that uses PacketBuffer2's encoding and parsing unchanged.
 */
package unnamed;

public class Command259Packet extends PacketBuffer2 {
    public Command259Packet() {
        this.commandId = 259;
    }
}
