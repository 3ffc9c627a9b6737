/*
 * Frame type with command id 267 that uses the PacketBuffer2 behaviour unchanged.
 */
package unnamed;

public class Command267Packet extends PacketBuffer2 {
    public Command267Packet() {
        this.commandId = 267;
    }
}
