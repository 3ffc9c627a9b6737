/*
 * Builds a body of data behind a one-byte length, followed by the output of the inherited
 * encryptBody(data, key) behind its own one-byte length. It passes that body to buildPacket under
 * command id 5. Each length is stored in one byte, so both data and the encryptBody output must
 * stay under 256 bytes.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class SignedBodyPacket extends BasePacket2 {
    public byte[] buildBody(byte[] data, byte[] key) {
        byte[] encrypted = encryptBody(data, key);
        bodyLength = 1 + 1 + encrypted.length + data.length;
        byte[] packet = new byte[bodyLength];
        util.int8_to_buf(packet, 0, data.length);
        System.arraycopy(data, 0, packet, 1, data.length);
        int offset = data.length + 1;
        util.int8_to_buf(packet, offset, encrypted.length);
        offset++;
        System.arraycopy(encrypted, 0, packet, offset, encrypted.length);
        offset += encrypted.length;
        return buildPacket(packet);
    }

    public SignedBodyPacket() {
        commandId = 5;
    }
}
