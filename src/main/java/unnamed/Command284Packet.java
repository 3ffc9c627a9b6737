/*
 * Frame type with command id 284 that relies on PacketBuffer2 alone.
 */
package unnamed;

public class Command284Packet extends PacketBuffer2 {
    public Command284Packet() {
        this.commandId = 284;
    }
}
