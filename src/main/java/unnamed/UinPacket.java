/*
 * Service 0x0637 keyed by uin: buildRequest frames non-empty data with the uin as an 8-byte key.
 * checkResponse gives the header error code, -1009 for a reply segment under 8 bytes, -1003 if
 * that segment does not start with the uin, and 0 otherwise.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class UinPacket extends BasePacket {
	public UinPacket(long uin) {
		this.uin = uin;

		serviceId = 0x0637;
		keyType = 0x20;
	}
	
	public int checkResponse(byte[] data) {
		int res = -1009;
		byte[] body = parseBody(data);
		if (errorCode != 0) {
			res = errorCode;
		} else if (null == body || 0 == body.length || (4+4) > body.length) {
			res = -1009;
		} else if (util.buf_to_int64(body, 0) != uin) {
			res = -1003;
		} else {
			res = 0;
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
