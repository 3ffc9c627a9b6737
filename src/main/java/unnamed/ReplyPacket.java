package unnamed;

import oicq.wlogin_sdk.tools.util;

public class ReplyPacket extends BasePacket {
	public boolean hasExtra = false;
	public long extraValue = 0;
	
	public ReplyPacket(long uin) {
		this.uin = uin;
		serviceId = 0x0635;
	}
	
	public int checkResponse(byte[] data) {
		// Success stays 0. Errors use the header code, -1009 for a body under 12 bytes (or under
		// 20 bytes when the flag is 1), or -1003 for a uin mismatch.
		int res = 0;
		byte[] body = parseBody(data);
		if (errorCode != 0)
			res = errorCode;
		else if (null == body || 0 == body.length)
			res = -1009;
		else if ((4+4+4) > body.length)
			res = -1009;
		else if (util.buf_to_int64(body, 0) != uin)
			res = -1003;
		else {
			// A 4-byte flag at offset 8. When it equals 1, an 8-byte value is read from offset 12.
			hasExtra = (util.buf_to_int32(body, 8) == 1 ? true : false);
			if (hasExtra && (4+4+4+8) > body.length)
				res = -1009;
			else if (hasExtra)
				extraValue = util.buf_to_int64(body, 12);
		}
		return res;
	}
	
	public byte[] buildRequest(long sequence, byte[] data) {
		byte[] request = null;
		
		if (null == data || 0 == data.length)
			return request;
		keyLength = 8;/* keyLength = 8 */
		byte[] key = new byte[keyLength];
		util.int64_to_buf(key, 0, uin);
		request = buildPacket(sequence, key, data);
		
		return request;
	}
}
