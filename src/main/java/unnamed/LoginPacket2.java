/*
 * Builds a login request and parses its reply, using BasePacket3's header helpers and loginState.
 * buildRequest frames four sub-blocks (types 22, 27, 29, 31) with PacketBuffer2. It then lays out
 * uid, uin, a fixed byte 8, the caller's body, the frame count and the frames in one array, which
 * goes to buildHeader. parseResponse strips the reply header and records expiry and result code.
 * It then reads a token when the result is non-zero, or else device info and a list of typed
 * entries, into loginState.
 */
package unnamed;

import java.util.ArrayList;

import oicq.wlogin_sdk.request.an;
import oicq.wlogin_sdk.tools.util;

public class LoginPacket2 extends BasePacket3 {
	public LoginPacket2() {
		this.commandId = 49;
	}

	/**
	 * These values fill the 30-byte type-27 block, each written as 4 bytes in field order and
	 * followed by 2 zero bytes.
	 */
	public static class ClientInfo {
		public int appId = 0;
		public int subAppId = 0;
		public int platformType = 3;
		public int deviceType = 4;
		public int sdkBuildNumber = 72;
		public int protocolVersion = 2;
		public int serverVersion = 2;
	}

    public byte[] buildRequest(long uin, long uid, long salt, byte[] body, LoginPacket2.ClientInfo ci, long localIp, long serverIp) {
		// Fixed part of out: bytes 0–1 left zero, a 4-byte uid at 2, an 8-byte uin at 6, one byte
		// at 14, 2 + body.length bytes for the body at 15 and a 2-byte frame count, so 19 more
		// than the body; each frame's length is added below.
		int totalLength = body.length + 17 + 2;
		int[] fields = new int[] { 22, 27, 29, 31 };
		int fieldCount = fields.length;
		ArrayList<byte[]> buffers = new ArrayList<>();

		for (int i = 0; i < fieldCount; ++i) {
			// Each block gets a fresh PacketBuffer2 because writeCommandHeader writes at the
			// current end and writeLength patches offset 2.
			PacketBuffer2 p = new PacketBuffer2();
			p.writeCommandHeader(fields[i]);
			byte[] data = null;
			int len = 0;

			switch (fields[i]) {
				case 22:
					data = buildSigRequest(uid, salt);
					len = data.length;
					break;
				case 27: {
					data = new byte[30];
					util.int32_to_buf(data, 0, ci.appId);
					util.int32_to_buf(data, 4, ci.subAppId);
					util.int32_to_buf(data, 8, ci.platformType);
					util.int32_to_buf(data, 12, ci.deviceType);
					util.int32_to_buf(data, 16, ci.sdkBuildNumber);
					util.int32_to_buf(data, 20, ci.protocolVersion);
					util.int32_to_buf(data, 24, ci.serverVersion);
					util.int16_to_buf(data, 28, 0);
					len = 30;
					break;
				}
				// 14 bytes: a 1-byte 1, 4-byte localIp, 4-byte serverIp, a 1-byte 0, then 4 zero
				// bytes.
				case 29: {
					data = new byte[14];
					util.int8_to_buf(data, 0, 1);
					util.int64_to_buf32(data, 1, localIp);
					util.int64_to_buf32(data, 5, serverIp);
					util.int8_to_buf(data, 9, 0);
					util.int64_to_buf32(data, 10, 0L);
					len = 14;
					break;
				}
				case 31: {
					// size counts the leading an.X byte, 2 bytes plus the value length for each of
					// the five writeTlv calls, and 2 bytes for an.B, in the same order as the
					// writes below.
					int size = 1;
					size += 2 + an.I.length;
					size += 2 + an.H.length;
					size += 2;
					size += 2 + an.A.length;
					size += 2 + 0;
					size += 2 + an.D.length;

					data = new byte[size];
					len = size;

					util.int8_to_buf(data, 0, an.X);
					int off = 1;
					off = writeTlv(data, an.I, off);
					off = writeTlv(data, an.H, off);
					util.int16_to_buf(data, off, an.B);
					off += 2;
					off = writeTlv(data, an.A, off);
					off = writeTlv(data, new byte[0], off);
					off = writeTlv(data, an.D, off);
					break;
				}
				default:
					break;
			}

			if (data != null) {
				p.append(data, len);
				p.writeLength();
				byte[] frame = p.toBytes();
				// Each frame adds 4 header bytes plus its data, for example 34 bytes for the
				// type-27 block.
				totalLength += frame.length;
				buffers.add(frame);
			}
		}

		byte[] out = new byte[totalLength];
		util.int64_to_buf32(out, 2, uid);
		util.int64_to_buf(out, 6, uin);
		util.int8_to_buf(out, 14, 8);
		int pos = writeTlv(out, body, 15);
		int count = buffers.size();
		util.int16_to_buf(out, pos, count);
		pos += 2;

		for (int i = 0; i < count; ++i) {
			byte[] frame = buffers.get(i);
			System.arraycopy(frame, 0, out, pos, frame.length);
			pos += frame.length;
		}

		return this.buildHeader(uin, true, out);
	}

	public int parseResponse(byte[] body) {
		byte[] data = this.stripHeader(body, 0);
		// -1009 is returned for any reply that is too short or whose declared lengths run past the
		// data.
		int result = -1009;

		// 11 bytes cover the 4-byte expiry at 2, the result byte at 6, the 2-byte length at 7 and,
		// on success with empty device info, the 2-byte entry count at 9.
		if (data != null && data.length >= 11) {
			this.loginState.expireTime = util.buf_to_int32(data, 2);
			this.loginState.resultCode = util.buf_to_int8(data, 6);
			if (this.loginState.resultCode != 0) {
				int tokenLen = util.buf_to_int16(data, 7);
				if (tokenLen < 0 || 9 + tokenLen > data.length) {
					return result;
				}
				this.loginState.token = new byte[tokenLen];
				System.arraycopy(data, 9, this.loginState.token, 0, tokenLen);
				int tlvOff = 9 + tokenLen;
				result = this.loginState.resultCode;
			} else {
				int idx = util.buf_to_int16(data, 7);
				// The check leaves room for the 2-byte entry count after the device info.
				if (idx < 0 || 9 + idx + 2 > data.length) {
					return result;
				}
				LoginState.deviceInfo = new byte[idx];
				System.arraycopy(data, 9, LoginState.deviceInfo, 0, idx);
				idx += 9;
				int count = util.buf_to_int16(data, idx);
				idx += 2;

				for (int i = 0; i < count; ++i) {
					// Each entry needs 4 bytes of type and length before its value.
					if (idx + 4 > data.length) {
						return result;
					}
					int tlvType = util.buf_to_int16(data, idx);
					idx += 2;
					int tlvLen = util.buf_to_int16(data, idx);
					idx += 2;

					switch (tlvType) {
						case 23:
							if (tlvLen < 0 || idx + tlvLen > data.length) {
								return result;
							}
							this.loginState.ksid = new byte[tlvLen];
							System.arraycopy(data, idx, this.loginState.ksid, 0, tlvLen);
							idx += tlvLen;
							break;
						// Type 28 is read as a fixed 6 bytes (4-byte timeOffset, 2-byte
						// loginMode), whatever tlvLen says.
						case 28:
							if (idx + 6 > data.length) {
								return result;
							}
							this.loginState.timeOffset = util.buf_to_int32(data, idx);
							idx += 4;
							this.loginState.loginMode = util.buf_to_int16(data, idx);
							idx += 2;
							break;
						// Entries of other types are skipped by their declared length.
						default:
							if (tlvLen < 0 || idx + tlvLen > data.length) {
								return result;
							}
							idx += tlvLen;
							break;
					}
				}

				result = this.loginState.resultCode;
			}
		}

		return result;
	}
}
