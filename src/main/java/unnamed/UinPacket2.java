/*
 * Reads a uin from the first body bytes after the 4-byte header of a parsed frame with command
 * 275. It logs the value through QCallSdkLogger before returning it.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class UinPacket2 extends PacketBuffer {
    public UinPacket2() {
        this.command = 275;
    }

    public long getUin() {
        long uin = util.buf_to_int64(this.buffer, this.headerLength) & 0xFFFFFFFFFFFFFFFFL;
        oicq.qcall_sdk.report.QCallSdkLogger.logUser("get uin", uin);
        return uin;
    }
}
