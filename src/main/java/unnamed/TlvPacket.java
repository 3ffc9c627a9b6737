/*
 * Builds a request body from a fixed list of entries holding the caller's ids, version, login
 * type, mac, stored tlv8Data, sequence and GUID. It then frames the body through BasePacket2 with
 * command 0x13.
 */
package unnamed;

import java.util.ArrayList;

import oicq.qcall_sdk.request.LoginContext;
import oicq.wlogin_sdk.tools.util;

public class TlvPacket extends BasePacket2 {
	public TlvPacket() {
	    commandId = 0x13;
	}
	
	public byte[] buildTlvRequest(long Uin, long sequence, byte[] GUID
			, long appid, long appidByRegister/*appID_by_register*/
			, byte[] releaseVersion, byte[] mac
			, int loginType) {
		// Starts at the 11-byte prefix written below: a byte 1, four zero bytes, the uin in 4
		// bytes and a 2-byte entry count.
		this.bodyLength = 11;
		ArrayList tlvList = new ArrayList();
		TlvEntry tlv;
		// Every listed type has a case, so all nine entries are built and counted.
		final int[] TLV = new int[]{1,2,3,4,5,6,8,9,10};
		for (int type : TLV) {
			tlv = null;
			switch (type) {
			case 1:
				tlv = new TlvEntry(1, 8, new byte[8]);
				util.int64_to_buf(tlv.value, 4, appid);
				break;
			case 2:
				tlv = new TlvEntry(2, 8, new byte[8]);
				util.int64_to_buf(tlv.value, 4, appidByRegister/*appID_by_register*/);
				break;
			case 3:
				tlv = new TlvEntry(3, releaseVersion.length, releaseVersion);
				break;
			case 4:
				tlv = new TlvEntry(4, 1, new byte[]{1});
				break;
			case 5:
				tlv = new TlvEntry(5, 1, new byte[]{(byte)loginType});
				break;
			case 6:
				tlv = new TlvEntry(6, mac.length, mac);
				break;
			case 8:
				tlv = new TlvEntry(8, LoginContext.tlv8Data.length, LoginContext.tlv8Data);
				break;
			case 9:
				tlv = new TlvEntry(9, 4, new byte[4]);
				util.int64_to_buf32(tlv.value, 4, sequence);
				break;
			case 10:
				tlv = new TlvEntry(10, GUID.length, GUID);
				break;
			}
			
			if (null != tlv) {
				tlvList.add(tlv);
				// The size adds tlv.length but the copy uses value.length, so the two must agree.
				// Only values are copied, with no type or length bytes in the body.
				bodyLength += tlv.length;
			}
		}
		
		byte[] body = new byte[bodyLength];
		util.int8_to_buf(body, 0, 1);
		util.int32_to_buf(body, 1, 0);
		util.int64_to_buf32(body, 1 + 4, Uin);//body[5-8]：uin
		util.int16_to_buf(body, 1 + 8, tlvList.size());//body[9-10]：tlv个数
		int offset = 1 + 8 + 2;
		for (int i = 0; i < tlvList.size(); ++i) {
			TlvEntry item = (TlvEntry)tlvList.get(i);
			System.arraycopy(item.value, 0, body, offset, item.value.length);
			offset += item.value.length;
		}
		return buildPacket(body);
	}
}
