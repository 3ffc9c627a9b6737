/*
 * Frame type with command id 270 that inherits everything from PacketBuffer2.
 */
package unnamed;

public class Command270Packet extends PacketBuffer2 {
    public Command270Packet() {
        this.commandId = 270;
    }
}
