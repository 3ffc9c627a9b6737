/*
 * Builds a body of one length byte followed by the clientId bytes, so clientId must be under 256
 * bytes. It passes that body to the inherited buildPacket under command id 4.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class PrefixedBodyPacket extends BasePacket2 {
    public byte[] buildBody(byte[] clientId, byte[] data) {
        bodyLength = 1 + clientId.length;
        byte[] packet = new byte[bodyLength];
        util.int8_to_buf(packet, 0, clientId.length);
        System.arraycopy(clientId, 0, packet, 1, clientId.length);
        int offset = clientId.length + 1;
        return buildPacket(packet);
    }

    public PrefixedBodyPacket() {
        commandId = 4;
    }
}
