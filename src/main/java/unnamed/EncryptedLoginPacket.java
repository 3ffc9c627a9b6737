/*
 * Assembles a login body of length-prefixed values and numbered tagged entries, then returns the
 * output of f.a applied to that body and a key. buildLoginPacket calls buildBody first, then
 * places uinData and the returned bytes each behind a one-byte length before handing them to the
 * inherited buildPacket. Null shareKey, tlvs and serverInfo are replaced with empty arrays, while
 * uinData, tgtgt, sessionkey and reserved must be non-null.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class EncryptedLoginPacket extends BasePacket2 {
    public byte[] buildBody(byte[] uinData, byte[] pwdHash, byte[] tgtgt,
            byte[] tlvs, int sub, byte[] sessionkey, byte[] shareKey,
            byte[] serverInfo, long timestamp, byte[] reserved) {
        if (shareKey == null) {
            shareKey = new byte[0];
        }
        if (tlvs == null) {
            tlvs = new byte[0];
        }
        if (serverInfo == null) {
            serverInfo = new byte[0];
        }
        // Besides the variable data (uinData, tgtgt twice, sessionkey, shareKey, tlvs, serverInfo,
        // reserved), the layout always adds 28 fixed bytes. These are made of length bytes, the
        // sub byte, tags 5, 6, 10, 11 and 14 with their length bytes, the three-byte runs for tags
        // 9, 8 and the second 9, and tag 13 with its length and 4-byte timestamp.
        byte[] temp = new byte[uinData.length + 1 + 1 + tgtgt.length + 1 + 1 + 2
                + sessionkey.length + 2 + shareKey.length + 2 + tlvs.length + 2 + 1 + 2 + 1
                + 2 + serverInfo.length + 2 + tgtgt.length + 2 + 4 + 2 + reserved.length];
        util.int8_to_buf(temp, 0, uinData.length);
        System.arraycopy(uinData, 0, temp, 1, uinData.length);
        int offset_out = uinData.length + 1;
        util.int8_to_buf(temp, offset_out, tgtgt.length);
        offset_out++;
        System.arraycopy(tgtgt, 0, temp, offset_out, tgtgt.length);
        offset_out += tgtgt.length;
        // Only the low byte of sub is kept.
        util.int8_to_buf(temp, offset_out, sub);
        offset_out++;
        // Tag 9 is followed by a fixed 1 byte and only then by the session key's length byte and
        // data.
        util.int8_to_buf(temp, offset_out, 9);
        offset_out++;
        util.int8_to_buf(temp, offset_out, 1);
        offset_out++;
        util.int8_to_buf(temp, offset_out, sessionkey.length);
        offset_out++;
        System.arraycopy(sessionkey, 0, temp, offset_out, sessionkey.length);
        offset_out += sessionkey.length;
        util.int8_to_buf(temp, offset_out, 5);
        offset_out++;
        util.int8_to_buf(temp, offset_out, shareKey.length);
        offset_out++;
        System.arraycopy(shareKey, 0, temp, offset_out, shareKey.length);
        offset_out += shareKey.length;
        util.int8_to_buf(temp, offset_out, 6);
        offset_out++;
        util.int8_to_buf(temp, offset_out, tlvs.length);
        offset_out++;
        System.arraycopy(tlvs, 0, temp, offset_out, tlvs.length);
        offset_out += tlvs.length;
        util.int8_to_buf(temp, offset_out, 8);
        offset_out++;
        util.int8_to_buf(temp, offset_out, 1);
        offset_out++;
        util.int8_to_buf(temp, offset_out, 1);
        offset_out++;
        util.int8_to_buf(temp, offset_out, 9);
        offset_out++;
        util.int8_to_buf(temp, offset_out, 1);
        offset_out++;
        util.int8_to_buf(temp, offset_out, 1);
        offset_out++;
        util.int8_to_buf(temp, offset_out, 10);
        offset_out++;
        util.int8_to_buf(temp, offset_out, serverInfo.length);
        offset_out++;
        System.arraycopy(serverInfo, 0, temp, offset_out, serverInfo.length);
        offset_out += serverInfo.length;
        util.int8_to_buf(temp, offset_out, 11);
        offset_out++;
        // tgtgt appears a second time here under tag 11, which is why the size formula counts its
        // length twice.
        util.int8_to_buf(temp, offset_out, tgtgt.length);
        offset_out++;
        System.arraycopy(tgtgt, 0, temp, offset_out, tgtgt.length);
        offset_out += tgtgt.length;
        util.int8_to_buf(temp, offset_out, 13);
        offset_out++;
        util.int8_to_buf(temp, offset_out, 4);
        offset_out++;
        // The timestamp takes 4 bytes, matching the 4 counted in the size formula.
        util.int64_to_buf32(temp, offset_out, timestamp);
        offset_out += 4;
        util.int8_to_buf(temp, offset_out, 14);
        offset_out++;
        util.int8_to_buf(temp, offset_out, reserved.length);
        offset_out++;
        System.arraycopy(reserved, 0, temp, offset_out, reserved.length);
        offset_out += reserved.length;
        // Encrypted with a key derived from the password hash, or the default key when none is given
        byte[] encKey;
        if (pwdHash != null && pwdHash.length > 0) {
            encKey = oicq.wlogin_sdk.tools.b.b(pwdHash);
        } else {
            encKey = LoginSessionState.defaultKey.getBytes();
        }
        return oicq.wlogin_sdk.tools.f.a(temp, 0, temp.length, encKey);
    }

    public EncryptedLoginPacket() {
        commandId = 6;
    }

    /**
     * buildLoginPacket runs buildBody first, so uinData appears twice: in clear in the outer
     * layout and again inside the bytes that buildBody returns.
     */
    public byte[] buildLoginPacket(byte[] uinData, byte[] pwdHash, byte[] tgtgt,
            byte[] tlvs, int sub, byte[] sessionkey, byte[] shareKey,
            byte[] serverInfo, long timestamp, byte[] reserved) {
        byte[] body = buildBody(uinData, pwdHash, tgtgt, tlvs, sub,
                sessionkey, shareKey, serverInfo, timestamp, reserved);
        // The outer layout is one length byte plus uinData, then one length byte plus the body, so
        // the body output must be under 256 bytes for its length to fit.
        bodyLength = 2 + uinData.length + body.length;
        byte[] packet = new byte[bodyLength];
        util.int8_to_buf(packet, 0, uinData.length);
        System.arraycopy(uinData, 0, packet, 1, uinData.length);
        int offset = uinData.length + 1;
        util.int8_to_buf(packet, offset, body.length);
        offset++;
        System.arraycopy(body, 0, packet, offset, body.length);
        offset += body.length;
        return buildPacket(packet);
    }
}
