/*
 * Frame type with command id 276 that adds nothing to PacketBuffer2.
 */
package unnamed;

public class Command276Packet extends PacketBuffer2 {
    public Command276Packet() {
        this.commandId = 276;
    }
}
