/*
 * Frame type 281 whose isValid accepts any body, so decodeTlv and decryptBody never return -1005
 * for it.
 */
package unnamed;

public class AlwaysValidPacket extends PacketBuffer2 {
    public AlwaysValidPacket() {
        this.commandId = 281;
    }

    @Override
    public Boolean isValid() {
        return true;
    }
}
