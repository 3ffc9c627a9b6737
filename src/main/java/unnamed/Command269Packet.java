/*
 * Frame type with command id 269 that uses PacketBuffer2's behaviour as is.
 */
package unnamed;

public class Command269Packet extends PacketBuffer2 {
    public Command269Packet() {
        this.commandId = 269;
    }
}
