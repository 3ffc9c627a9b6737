/*
 * Frames requests as a 0x0B byte, a 127-byte header, a body and a key, closed by 0x03, and
 * unframes replies by checking those markers and header fields. buildPacket sets bodyLength and
 * totalLength before buildHeader and buildBody read them, and parseBody overwrites both from the
 * reply.
 */
package unnamed;

import oicq.wlogin_sdk.tools.util;

public class BasePacket {
	public int serviceId = 0x0000;
	public long uin = 0L;
	public int flags = 0x0001;
	public int keyType = 0x0008;
	public int errorCode = 0;
	
	public int HEADER_LEN = 0x007F;
	public int bodyLength = 0;
	public int keyLength = 0;
	public int totalLength = 0;
	public int clientVersion = 0x152B;
	
	public int getServiceId() {
		return serviceId;
	}
	
	// 包结构：0x0B + 包头 + 包体 + 密钥 + 0x03
	public byte[] buildPacket(long sequence,
			byte[] bodyKey,/*密钥*/
			byte[] bodyInto/*Packet Body Info*/) {
		byte[] PD = null;
		int offset = 1;
		
		if (null == bodyKey || null == bodyInto)
			return null;
		
		// 15 bytes plus data are reserved, but the fields written fill only 11, so the last four
		// body bytes stay zero.
		bodyLength = 13 + 2 + bodyInto.length;
		totalLength = HEADER_LEN + 2 + bodyLength + bodyKey.length;
		PD = new byte[totalLength];/*包数据：包头+包正文+尾部分*/
		
		util.int8_to_buf(PD, 0, 0x000B);
		byte[] header = buildHeader();/* HEADER_LEN */
		System.arraycopy(header, 0, PD, offset, header.length);
		offset += header.length;
		
		byte[] body = buildBody(sequence, bodyInto);
		System.arraycopy(body, 0, PD, offset, body.length);
		offset += body.length;
		
		// 密钥
		System.arraycopy(bodyKey, 0, PD, offset, bodyKey.length);
		offset += bodyKey.length;
		
		util.int8_to_buf(PD, offset, 0x0003);
		
		return PD;
	}
	
	public byte[] buildHeader() {
		byte[] head = new byte[HEADER_LEN];
		
		// Header offsets sit one below packet offsets because of the leading marker, so serviceId
		// lands at 5 and uin at 15, where parseBody checks them.
		util.int16_to_buf(head, 0, totalLength);// 
		util.int16_to_buf(head, 2, 0x0006);// 协议号
		util.int32_to_buf(head, 4, serviceId);
		util.int16_to_buf(head, 8, flags);
		util.int64_to_buf(head, 14, uin);
		return head;
	}
	
	public byte[] buildBody(long sequence, 
			byte[] data) {
		final byte[] BODY = new byte[bodyLength];
		int offset = 0;
		
		util.int16_to_buf(BODY, offset, bodyLength);
		offset += 2;

		util.int16_to_buf(BODY, offset, 0x0259);
		offset += 2;

		util.int64_to_buf32(BODY, offset, sequence);
		offset += 4;
		
		util.int8_to_buf(BODY, offset, keyType);
		offset += 1;
		
		util.int16_to_buf(BODY, offset, data.length);
		offset += 2;//data-length
		
		System.arraycopy(data, 0, BODY, offset, data.length);
		offset += data.length;
		return BODY;
	}
	
	public byte[] parseBody(byte[] pkg) {
		final byte[] RES = null;
		int index = HEADER_LEN + 1;
		
		if (null == pkg || pkg.length < index + 3)
			return RES;
		int bodyLen = util.buf_to_int16(pkg, index);
		if (pkg.length < HEADER_LEN + bodyLen + 2)
			return RES;
		totalLength = pkg.length;
		bodyLength = bodyLen;
		// On any mismatch null comes back and errorCode keeps its earlier value.
		if (util.buf_to_int8(pkg, 0) != 11 
				|| util.buf_to_int8(pkg, pkg.length - 1) != 0x03
				|| util.buf_to_int16(pkg, 1) != pkg.length/*包长*/ 
				|| util.buf_to_int32(pkg, 5) != serviceId	
				|| util.buf_to_int64(pkg, 15) != uin)
			return RES;
		errorCode = util.buf_to_int16(pkg, 23);
		// Returns what follows the body, minus the closing marker: a 150-byte reply with bodyLen
		// 15 gives 150 - 127 - 15 - 2 = 6 bytes from offset 143.
		byte[] body = new byte[totalLength - HEADER_LEN - bodyLength - 2];
		System.arraycopy(pkg, index + bodyLength, body, 0, body.length);
		
		return body;
	}
}
