package oicq.qcall_sdk.request;

import oicq.qcall_sdk.report.QCallSdkLogger;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.server.SignInServer;
import oicq.wlogin_sdk.tools.util;

/**
 * One request to the wtlogin service. The packet is 0x02, a 2-byte total length, the 2-byte
 * version, message_type, the 2-byte sequence, the low 32 bits of uin, a flag byte, random_id,
 * the 16-byte g_random_key, the body encrypted with that key, and 0x03. The answer has the same
 * frame; its first decrypted byte is the result.
 */
public class BaseLoginTask {
    static final int VERSION = 8001;
    static final int HEADER_LENGTH = 1 + 2 + 2 + 2 + 2 + 4 + 1 + 4 + 16;
    /** No answer came (or none can come). */
    public static final int E_NO_ANSWER = -1000;
    /** The answer's frame or body is not readable. */
    public static final int E_BAD_ANSWER = -1009;

    protected int message_type;
    protected int subCommand;
    protected String serviceCmd = "";
    protected LoginContext loginContext;
    protected int random_id = LoginContext.randomSource.nextInt();
    protected int request_flags = 0;
    /** Index of the server address the request goes to. */
    protected int url = 0;
    protected long time = util.get_server_cur_time();
    protected byte[] g_random_key = util.get_rand_16byte(LoginContext.randomSource);
    protected byte[] request = new byte[0];
    protected byte[] response;

    /** The body of a sub-command: its 2-byte number, the 2-byte count of entries, the entries. */
    protected byte[] buildTlvBody(byte[] body, int subCommand, int itemCount) {
        byte[] out = new byte[4 + body.length];
        util.int16_to_buf(out, 0, subCommand);
        util.int16_to_buf(out, 2, itemCount);
        System.arraycopy(body, 0, out, 4, body.length);
        return out;
    }

    protected void packRequest(int randomId, int messageType, int flags, long uin, int url, long time, int seq,
            byte[] key, byte[] body) {
        byte[] encrypted = oicq.wlogin_sdk.tools.f.a(body, 0, body.length, key);
        byte[] out = new byte[HEADER_LENGTH + encrypted.length + 1];
        int off = 0;
        util.int8_to_buf(out, off, 2);
        util.int16_to_buf(out, off + 1, out.length);
        util.int16_to_buf(out, off + 3, VERSION);
        util.int16_to_buf(out, off + 5, messageType);
        util.int16_to_buf(out, off + 7, seq);
        util.int64_to_buf32(out, off + 9, uin);
        util.int8_to_buf(out, off + 13, flags);
        util.int32_to_buf(out, off + 14, randomId);
        System.arraycopy(key, 0, out, off + 18, 16);
        System.arraycopy(encrypted, 0, out, HEADER_LENGTH, encrypted.length);
        util.int8_to_buf(out, out.length - 1, 3);
        this.request = out;
    }

    /** The password credential as sent: a 16-byte hash stays, anything else is hashed; null when empty. */
    protected byte[] prepareCredential(byte[] password) {
        if (password == null || password.length == 0) {
            return null;
        }
        return password.length == 16 ? password : oicq.wlogin_sdk.tools.b.b(password);
    }

    /** Sends the packed request for account; 0 when an answer came back to read. */
    protected int sendRequest(String account, boolean retry, WUserSigInfo sigInfo) {
        this.response = SignInServer.transport(serviceCmd, request);
        if (response == null) {
            QCallSdkLogger.logUser(serviceCmd + " got no answer for " + account);
            return E_NO_ANSWER;
        }
        return 0;
    }

    /** The result the answer carries, or an error when it is missing or unreadable. */
    protected int readResponse() {
        if (response == null) {
            return E_NO_ANSWER;
        }
        if (response.length < HEADER_LENGTH + 1 || util.buf_to_int8(response, 0) != 2
                || util.buf_to_int16(response, 1) != response.length
                || util.buf_to_int8(response, response.length - 1) != 3) {
            return E_BAD_ANSWER;
        }
        byte[] body = oicq.wlogin_sdk.tools.f.b(response, HEADER_LENGTH, response.length - HEADER_LENGTH - 1,
                g_random_key);
        if (body == null || body.length == 0) {
            return E_BAD_ANSWER;
        }
        return util.buf_to_int8(body, 0);
    }
}
