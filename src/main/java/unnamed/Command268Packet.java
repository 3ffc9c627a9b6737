/*
 * Frame type with command id 268 that inherits all encoding and parsing.
 */
package unnamed;

public class Command268Packet extends PacketBuffer2 {
    public Command268Packet() {
        this.commandId = 268;
    }
}
