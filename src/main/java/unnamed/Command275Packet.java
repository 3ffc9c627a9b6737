/*
 * Frame type 275 that reads the first 4 body bytes as unsigned, so a raw -1 becomes 4294967295.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class Command275Packet extends PacketBuffer2 {
    public Command275Packet() {
        this.commandId = 275;
    }

    public long getUnsignedInt() {
        return (long)util.buf_to_int32(this.buffer, this.headerLength) & 4294967295L;
    }
}
