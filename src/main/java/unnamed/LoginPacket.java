/*
 * Builds the command-17 login request. buildLoginBody lays out salt, timestamp, SDK version,
 * clientId and login type, followed by values for eight TLV types: tgtgtKey, key2, password, QQ
 * number, app id, a fixed byte, subCommand and device info. It then frames the body with the
 * inherited buildPacket.
 */
package unnamed;

import oicq.qcall_sdk.request.LoginContext;
import oicq.wlogin_sdk.tools.util;

public class LoginPacket extends BasePacket2 {
	/**
	 * Ends up in bytes 5-6 of every packet this class frames.
	 */
	public LoginPacket() {
		this.commandId = 17;
	}

	/**
	 * Returns an empty array instead of a packet when tgtgtKey or key2 is null or empty. Strings
	 * are turned into bytes with the platform default charset.
	 */
	public byte[] buildLoginBody(String qqNumber, int loginType, long clientId, byte[] salt, String password, long ts, byte[] tgtgtKey,
			byte[] key2, int subCommand, String deviceInfo) {
		byte[] result;
		if (tgtgtKey != null && tgtgtKey.length != 0 && key2 != null && key2.length != 0) {
			byte[] passwordBytes = password.getBytes();
			byte[] uinBytes = qqNumber.getBytes();
			byte[] deviceBytes = deviceInfo.getBytes();
			byte[] appIdBytes = LoginContext.appId;
			// Each variable-length value is counted with 4 extra bytes, so a 16-byte tgtgtKey adds
			// 20 to bodyLength.
			this.bodyLength = salt.length + 1 + 1 + 8 + 4 + 4 + 4 + 1 + 2 + (4 + tgtgtKey.length) + (4 + key2.length)
					+ (4 + passwordBytes.length) + (4 + uinBytes.length) + 12 + (4 + appIdBytes.length) + 5 + 5 + (4 + deviceBytes.length);
			byte[] body = new byte[this.bodyLength];
			// Salt has a one-byte length in front of it, so writing continues at 1 + salt.length.
			util.int8_to_buf(body, 0, salt.length);
			System.arraycopy(salt, 0, body, 1, salt.length);
			int offset = 1 + salt.length;
			util.int8_to_buf(body, offset, 1);
			++offset;
			util.int64_to_buf(body, offset, ts);
			offset += 8;
			System.arraycopy(LoginContext.sdkVersion, 0, body, offset, LoginContext.sdkVersion.length);
			offset += LoginContext.sdkVersion.length;
			util.int64_to_buf32(body, offset, clientId);
			offset += 4;
			util.int32_to_buf(body, offset, 0);
			offset += 4;
			util.int8_to_buf(body, offset, loginType);
			++offset;
			// The list fixes the order of values in the body, and its length, 8, is written as the
			// count.
			int[] tlvTypes = new int[] { 1, 2, 3, 4, 5, 6, 7, 9 };
			int tlvCount = tlvTypes.length;
			util.int16_to_buf(body, offset, tlvCount);
			offset += 2;

			for (int i = 0; i < tlvCount; ++i) {
				TlvEntry entry = null;
				switch (tlvTypes[i]) {
					case 1:
						entry = new TlvEntry(1, tgtgtKey.length, tgtgtKey);
						break;
					case 2:
						entry = new TlvEntry(2, key2.length, key2);
						break;
					case 3:
						entry = new TlvEntry(3, passwordBytes.length, passwordBytes);
						break;
					case 4:
						entry = new TlvEntry(4, uinBytes.length, uinBytes);
						break;
					case 5:
						entry = new TlvEntry(5, appIdBytes.length, appIdBytes);
						break;
					case 6:
						entry = new TlvEntry(6, 1, new byte[] { 1 });
						break;
					case 7:
						entry = new TlvEntry(7, 1, new byte[] { (byte) subCommand });
						break;
					case 9:
						entry = new TlvEntry(9, deviceBytes.length, deviceBytes);
				}

				// Only each entry's value bytes are copied, in list order; no per-entry type or
				// length is written.
				if (entry != null) {
					System.arraycopy(entry.value, 0, body, offset, entry.length);
					offset += entry.length;
				}
			}

			result = this.buildPacket(body);
		} else {
			result = new byte[0];
		}

		return result;
	}
}
