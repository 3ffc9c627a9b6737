package unnamed;

import oicq.wlogin_sdk.tools.util;

/**
 * Framing of the command 49 login packets: 0x02, a 2-byte total length, the 2-byte command, the
 * low 32 bits of uin, a flag byte (1 when the body is encrypted with LoginState.sessionKey), the
 * body and 0x03. Subclasses set commandId; answers leave their fields in loginState.
 */
public class BasePacket3 {
    static final int HEADER_LENGTH = 10;
    protected int commandId = 0;
    protected LoginState loginState = new LoginState();

    /** Writes value with a 2-byte length prefix at off; returns the offset after it. */
    protected int writeTlv(byte[] out, byte[] value, int off) {
        util.int16_to_buf(out, off, value.length);
        System.arraycopy(value, 0, out, off + 2, value.length);
        return off + 2 + value.length;
    }

    /** The 16-byte signature of a login by uid: MD5 over uid (4 bytes) and salt (8 bytes). */
    protected byte[] buildSigRequest(long uid, long salt) {
        byte[] data = new byte[12];
        util.int64_to_buf32(data, 0, uid);
        util.int64_to_buf(data, 4, salt);
        return oicq.wlogin_sdk.tools.b.b(data);
    }

    protected byte[] buildHeader(long uin, boolean encrypt, byte[] body) {
        byte[] payload = encrypt ? oicq.wlogin_sdk.tools.f.a(body, 0, body.length, LoginState.sessionKey) : body;
        byte[] out = new byte[HEADER_LENGTH + payload.length + 1];
        util.int8_to_buf(out, 0, 2);
        util.int16_to_buf(out, 1, out.length);
        util.int16_to_buf(out, 3, commandId);
        util.int64_to_buf32(out, 5, uin);
        util.int8_to_buf(out, 9, encrypt ? 1 : 0);
        System.arraycopy(payload, 0, out, HEADER_LENGTH, payload.length);
        util.int8_to_buf(out, out.length - 1, 3);
        return out;
    }

    /** The body of a frame starting at off, decrypted when flagged; null when malformed. */
    protected byte[] stripHeader(byte[] data, int off) {
        if (data == null || data.length - off < HEADER_LENGTH + 1 || util.buf_to_int8(data, off) != 2) {
            return null;
        }
        int length = util.buf_to_int16(data, off + 1);
        if (length < HEADER_LENGTH + 1 || off + length > data.length || util.buf_to_int8(data, off + length - 1) != 3) {
            return null;
        }
        int bodyLength = length - HEADER_LENGTH - 1;
        if (util.buf_to_int8(data, off + 9) == 1) {
            return oicq.wlogin_sdk.tools.f.b(data, off + HEADER_LENGTH, bodyLength, LoginState.sessionKey);
        }
        byte[] body = new byte[bodyLength];
        System.arraycopy(data, off + HEADER_LENGTH, body, 0, bodyLength);
        return body;
    }
}
