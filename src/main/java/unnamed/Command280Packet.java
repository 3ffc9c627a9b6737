/*
 * Frame type with command id 280 that inherits all of PacketBuffer2.
 */
package unnamed;

public class Command280Packet extends PacketBuffer2 {
    public Command280Packet() {
        this.commandId = 280;
    }
}
