/*
 * Builds and sends a login request, retrying once when the response code asks for it. Each send
 * method builds a request body from its arguments, the shared static state in LoginContext and the
 * per-account SessionData. It then calls the inherited packRequest and sendRequest, and reads the
 * reply with readResponse. The two build methods each encode a fixed set of segments plus optional
 * ones and count them. They concatenate the segments in a set order and pass the bytes and count
 * to buildTlvBody. The constructor must run before sending, since it fills in the message type,
 * sub-command and service command that packing and body building read.
 */
package oicq.qcall_sdk.request;

import java.util.List;

import oicq.qcall_sdk.report.QCallSdkLogger;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.util;

import unnamed.TlvEntry;
import unnamed.SessionTokenPacket;
import unnamed.HeartbeatPacket;
import unnamed.KeyRequestPacket;
import unnamed.Command260Packet;
import unnamed.ExtendedLoginPacket;
import unnamed.ClientInfoPacket;
import unnamed.Command264Packet;
import unnamed.Command265Packet;
import unnamed.Command274Packet;
import unnamed.IdListPacket;
import unnamed.OsInfoPacket;
import unnamed.DeviceInfoPacket;
import unnamed.ByteBlobRequest;
import unnamed.LoginBodyPacket;
import unnamed.Int64Request;
import unnamed.TokenRequest;
import unnamed.EncodedPairRequest;
import unnamed.TaggedRequest;
import unnamed.BytesTokenRequest;
import unnamed.RawBytesRequest;
import unnamed.Int32Request;
import unnamed.StringListRequest;
import unnamed.TruncatedBytesRequest;
import unnamed.RawBytesRequest2;
import unnamed.UinAndStringRequest;
import unnamed.TaggedInt8Request;

public class LoginRequest extends BaseLoginTask {
	/**
	 * Resets the context's request state to 0 each time a request object is made for it.
	 */
	public LoginRequest(LoginContext context) {
		message_type = 2103;
		subCommand = 9;
		serviceCmd = "wtlogin64.login";
		loginContext = context;
		loginContext.requestState = 0;
	}

	public static final int MODE_DEVICE_LOCK = 3;

	public static final int MODE_GUEST = 5;

	/**
	 * Returns the send error if sending fails, otherwise the code from readResponse. There are at
	 * most two round trips. The first reply of 180 leaves askCount at 1 and loops, and a second
	 * 180 is returned as is. When prepareCredential gives null, nothing is sent and -1014 is
	 * returned.
	 */
	public int sendLoginRetry(long uin, int clientVer, long serviceId, int appId, byte[] password, byte[] pswType,
			byte[] vcodeToken, int vcodeCookie, int requestCode, long[] menuIds, int localId, long sessionId,
			int keyMode, int locationType, int cellType, int wifiType, int netType, byte[] browser,
			WUserSigInfo sigInfo) {
		int seqNo = LoginContext.seq;
		Command260Packet pkt260 = null;
		SessionData sessionData = LoginContext.getSessionData(loginContext.accountKey);
		// Reuses the session's stored Command260Packet when present, so its body goes into the
		// request as cached data. Otherwise a fresh packet is used.
		pkt260 = (sessionData.cachedCommand260 != null) ? sessionData.cachedCommand260 : new Command260Packet();
		byte[] otp = prepareCredential(pswType);
		if (otp != null) {
			int askCount = 0;
			while (true) {
				byte[] reqData = buildLoginPacket(uin, seqNo, serviceId, appId, password, otp, vcodeToken, vcodeCookie,
						requestCode, menuIds, localId, sessionId, seqNo, locationType, cellType, wifiType,
						netType, browser, LoginContext.deviceId, pkt260.getBody(), LoginContext.sessionBlob,
						sigInfo._domains);
				packRequest(random_id, message_type, request_flags, serviceId, url, time, seqNo, g_random_key,
						reqData);
				// A nonzero result here means the request never completed, so no response is read.
				int ret = sendRequest(loginContext.qq_str, false, sigInfo);
				if (ret != 0) {
					return ret;
				}
				ret = readResponse();
				QCallSdkLogger.logUser("retry num:" + askCount + " ret:" + ret, serviceId);
				// 180 asks for one more attempt
				if (ret != 180) {
					return ret;
				}
				if (askCount++ >= 1) {
					return ret;
				}
			}
		}
		return -1014;
	}

	/**
	 * Follows the same retry rule as sendLoginRetry: at most two sends, with a second 180
	 * returned. It also makes a new 16-byte random key and stores it in the session first. The
	 * body built below reads that key back from SessionData, and every retry in this call reuses
	 * it.
	 */
	public int sendLoginRetryEx(long appId, long serviceId, int clientVer, long uin, int requestCode, byte[] password,
			byte[] pswType, int vcodeCookie, byte[] vcodeToken, int mode, int localId, int sessionId, long[] menuIds,
			int keyMode, long loginTime, int locationType, int cellType, int wifiType, int netType, int netIsp,
			byte[] browser, WUserSigInfo sigInfo) {

		int seqNo = LoginContext.seq;
		SessionData sessionData = LoginContext.getSessionData(loginContext.accountKey);
		// This must happen before building, because buildLoginPacketEx passes
		// sessionData.randomKey into the login body.
		sessionData.randomKey = util.get_rand_16byte(LoginContext.randomSource);
		byte[] randKey = sessionData.randomKey;
		Command260Packet pkt260 = sessionData.cachedCommand260;
		if (pkt260 == null) {
			pkt260 = new Command260Packet();
		}

		int askCount = 0;
		while (true) {
			byte[] reqData = buildLoginPacketEx(appId, serviceId, seqNo, uin, requestCode, password, pswType,
					vcodeCookie, vcodeToken, randKey, mode, localId, sessionId, menuIds, keyMode, loginTime, seqNo,
					cellType, wifiType, netType, netIsp, browser, LoginContext.deviceId, pkt260.getBody(),
					LoginContext.sessionBlob, sigInfo._domains);
			packRequest(random_id, message_type, request_flags, uin, url, time, seqNo, g_random_key, reqData);
			int ret = sendRequest(loginContext.qq_str, false, sigInfo);
			if (ret != 0)
				return ret;
			ret = readResponse();
			QCallSdkLogger.logUser("retry num:" + askCount + " ret:" + ret, uin);
			if (ret != 180) {
				return ret;
			}
			if (askCount++ >= 1)
				return ret;
		}
	}

	/**
	 * Returns the encoded body for sub-command 9. Fourteen segments are always present. The base
	 * count of 12 plus the two increments after the byte blob covers them. Optional segments each
	 * add one when their input is present. For example, a non-guest call with a browser value and
	 * cached data counts 12 + 1 + 2 + 1 = 16. The count passed to buildTlvBody must match the
	 * segments actually written.
	 */
	public byte[] buildLoginPacket(long uin, int clientVer, long serviceId, int appId, byte[] password, byte[] otp,
			byte[] vcodeToken, int vcodeCookie, int requestCode, long[] menuIds, int localId, long sessionId,
			int keyMode, int locationType, int cellType, int wifiType, int netType, byte[] browser, byte[] deviceId,
			byte[] cachedData, byte[] sessionBlob, List authTokens) {
		HeartbeatPacket heartbeat = new HeartbeatPacket();
		SessionTokenPacket sessionToken = new SessionTokenPacket();
		ExtendedLoginPacket extLogin = new ExtendedLoginPacket();
		IdListPacket idList = new IdListPacket();
		KeyRequestPacket keyRequest = new KeyRequestPacket();
		ClientInfoPacket clientInfo = new ClientInfoPacket();
		Command264Packet cmd264 = new Command264Packet();
		Command265Packet cmd265 = new Command265Packet();
		Command260Packet cmd260 = new Command260Packet();
		OsInfoPacket osInfo = new OsInfoPacket();
		DeviceInfoPacket deviceInfo = new DeviceInfoPacket();
		ByteBlobRequest byteBlob = new ByteBlobRequest();
		Command274Packet cmd274 = new Command274Packet();
		LoginBodyPacket loginBody = new LoginBodyPacket();
		Int64Request int64Req = new Int64Request();
		TokenRequest tokenReq = new TokenRequest();
		RawBytesRequest rawBytes = new RawBytesRequest();
		BytesTokenRequest bytesToken = new BytesTokenRequest();
		Int32Request int32Req = new Int32Request();
		EncodedPairRequest encodedPair = new EncodedPairRequest();
		TaggedRequest taggedReq = new TaggedRequest();
		StringListRequest stringList = new StringListRequest();
		RawBytesRequest2 rawBytes2 = new RawBytesRequest2();
		TruncatedBytesRequest truncBytes = new TruncatedBytesRequest();
		UinAndStringRequest uinStr = new UinAndStringRequest();

		byte[] data_heartbeat = heartbeat.buildPacket(uin, clientVer, serviceId, appId);
		byte[] data_sessionToken = sessionToken.buildPacket(serviceId, password);
		// Wraps the prepared credential bytes as the body, using their full length as the header
		// length. A null otp would throw here.
		extLogin.setBodyAndHeader(otp, otp.length);
		byte[] data_extLogin = extLogin.toBytes();
		byte[] data_keyRequest = keyRequest.buildPacket(uin, sessionId, clientVer, localId);
		byte[] data_clientInfo = clientInfo.buildStatus(locationType, cellType, wifiType, netType);
		byte[] data_idList = idList.buildIdListPacket(vcodeCookie, requestCode, menuIds);
		byte[] data_int64Req = int64Req.encode(LoginContext.deviceId);
		byte[] data_int32Req = int32Req.encode(loginContext.clientId);
		byte[] data_encodedPair = encodedPair.encode(LoginContext.simOperator, LoginContext.networkType,
				LoginContext.apn);
		byte[] data_taggedReq = taggedReq.encode(0, LoginContext.sdkVersion, 0);
		byte[] data_tokenReq = tokenReq.encode(uin, LoginContext.appPackage, LoginContext.appSignature);
		byte[] data_uinStr = uinStr.encode(1430793294L, "5.4.0.5");
		byte[] data_cmd264 = new byte[0];
		byte[] data_cmd265 = new byte[0];
		byte[] data_cmd260 = new byte[0];
		byte[] data_cmd274 = new byte[0];
		byte[] data_rawBytes = new byte[0];
		byte[] data_bytesToken = new byte[0];
		byte[] data_stringList = new byte[0];
		byte[] data_truncBytes = new byte[0];
		byte[] data_tlv = new byte[0];

		// itemCount tracks how many entries end up in the body
		int itemCount;
		if (loginContext.guestMode) {
			// In guest mode an extra 4-value entry is added. The 32-bit value is written at offset
			// 4 of its byte array, and here it is always 11 because this branch runs only in guest
			// mode.
			TlvEntry tlv = new TlvEntry(397, 4, new byte[4]);
			data_tlv = tlv.value;
			util.int32_to_buf(data_tlv, 4, loginContext.guestMode ? 11 : 10);
			itemCount = 13;
		} else {
			itemCount = 12;
		}
		QCallSdkLogger.logUser("guest mode " + loginContext.guestMode);

		if (browser != null && browser.length > 0) {
			data_cmd264 = cmd264.buildPayload(browser);
			itemCount++;
		}
		// Bit 0x80 of vcodeCookie adds the hardware serial segment. For example, 0x81 has the bit
		// set and adds it, while 0x01 does not.
		if ((vcodeCookie & 0x80) != 0) {
			data_rawBytes = rawBytes.encode(LoginContext.hardwareSerial);
			itemCount++;
		}
		if ((loginContext.extraToken != null) && (loginContext.extraToken.length > 0)) {
			data_truncBytes = truncBytes.encode(loginContext.extraToken);
			itemCount++;
		}
		// Holds the device-identity segment (only when deviceId is non-empty), the OS info, the
		// device info and the device model. It also holds the session's current random key, so any
		// key set beforehand in SessionData ends up here.
		byte[] loginDetails = loginBody.buildPacket(
				(deviceId != null && deviceId.length > 0) ? cmd265.buildPayload(deviceId) : data_cmd265,
				osInfo.buildPacket(util.get_os_type(), util.get_os_version(), LoginContext.networkType,
						LoginContext.simOperator, new byte[0], LoginContext.apn),
				deviceInfo.buildPacket(LoginContext.installFlag, LoginContext.idAvailableFlag,
						LoginContext.idChangedFlag, LoginContext.idFlags, LoginContext.deviceModel,
						LoginContext.deviceId, LoginContext.deviceBrand),
				rawBytes2.encode(LoginContext.deviceModel),
				LoginContext.getSessionData(loginContext.accountKey).randomKey);

		byte[] data_byteBlob = byteBlob.encode(sessionBlob);
		// These two increments count loginDetails and the byte blob, which are always present.
		itemCount++;
		itemCount++;
		if ((loginContext.userAccount != null) && (loginContext.userAccount.length() > 0)) {
			// Uses the platform default charset for the account string's bytes.
			data_cmd274 = cmd274.buildPayload(loginContext.userAccount.getBytes());
			itemCount++;
		}
		if ((cachedData != null) && (cachedData.length > 0)) {
			data_cmd260 = cmd260.buildPayload(cachedData);
			itemCount++;
		}
		if ((vcodeToken != null) && (vcodeToken.length > 0)) {
			data_bytesToken = bytesToken.encode(vcodeToken);
			itemCount++;
		}
		if ((authTokens != null) && (authTokens.size() > 0)) {
			data_stringList = stringList.encode(authTokens);
			itemCount++;
		}

		// The array size is the sum of every segment, with absent optional ones contributing zero.
		// Any segment copied below but left out of this sum would overflow the array.
		byte[] result = new byte[data_heartbeat.length + data_sessionToken.length + data_extLogin.length
				+ data_idList.length + data_keyRequest.length + data_clientInfo.length + data_cmd264.length
				+ loginDetails.length + data_cmd260.length + data_byteBlob.length + data_cmd274.length
				+ data_int64Req.length + data_rawBytes.length + data_bytesToken.length + data_int32Req.length
				+ data_encodedPair.length + data_taggedReq.length + data_stringList.length + data_tokenReq.length
				+ data_truncBytes.length + data_uinStr.length + data_tlv.length];

		// The copy order sets the wire order and differs from the order in which segments were
		// built. For example, idList goes before keyRequest, and the login details go between
		// cmd264 and the byte blob.
		int offset = 0;
		System.arraycopy(data_heartbeat, 0, result, offset, data_heartbeat.length);
		offset += data_heartbeat.length;
		System.arraycopy(data_sessionToken, 0, result, offset, data_sessionToken.length);
		offset += data_sessionToken.length;
		System.arraycopy(data_extLogin, 0, result, offset, data_extLogin.length);
		offset += data_extLogin.length;

		System.arraycopy(data_idList, 0, result, offset, data_idList.length);
		offset += data_idList.length;
		System.arraycopy(data_keyRequest, 0, result, offset, data_keyRequest.length);
		offset += data_keyRequest.length;
		System.arraycopy(data_clientInfo, 0, result, offset, data_clientInfo.length);
		offset += data_clientInfo.length;
		System.arraycopy(data_cmd264, 0, result, offset, data_cmd264.length);
		offset += data_cmd264.length;
		System.arraycopy(loginDetails, 0, result, offset, loginDetails.length);
		offset += loginDetails.length;
		System.arraycopy(data_byteBlob, 0, result, offset, data_byteBlob.length);
		offset += data_byteBlob.length;
		System.arraycopy(data_cmd274, 0, result, offset, data_cmd274.length);
		offset += data_cmd274.length;
		System.arraycopy(data_cmd260, 0, result, offset, data_cmd260.length);
		offset += data_cmd260.length;

		System.arraycopy(data_int64Req, 0, result, offset, data_int64Req.length);
		offset += data_int64Req.length;
		System.arraycopy(data_rawBytes, 0, result, offset, data_rawBytes.length);
		offset += data_rawBytes.length;
		System.arraycopy(data_bytesToken, 0, result, offset, data_bytesToken.length);
		offset += data_bytesToken.length;
		System.arraycopy(data_int32Req, 0, result, offset, data_int32Req.length);
		offset += data_int32Req.length;
		System.arraycopy(data_encodedPair, 0, result, offset, data_encodedPair.length);
		offset += data_encodedPair.length;
		System.arraycopy(data_taggedReq, 0, result, offset, data_taggedReq.length);
		offset += data_taggedReq.length;
		System.arraycopy(data_stringList, 0, result, offset, data_stringList.length);
		offset += data_stringList.length;
		System.arraycopy(data_tokenReq, 0, result, offset, data_tokenReq.length);
		offset += data_tokenReq.length;

		System.arraycopy(data_truncBytes, 0, result, offset, data_truncBytes.length);
		offset += data_truncBytes.length;
		System.arraycopy(data_uinStr, 0, result, offset, data_uinStr.length);
		offset += data_uinStr.length;
		System.arraycopy(data_tlv, 0, result, offset, data_tlv.length);
		offset += data_tlv.length;
		// The running offset ends equal to the array length; buildTlvBody receives the body,
		// sub-command 9 and the item count.
		return buildTlvBody(result, subCommand, itemCount);
	}

	/**
	 * Does the same job as buildLoginPacket, but the credential segment comes from
	 * extLogin.buildLoginPacket using the session's auth token and the given random key and mode.
	 * Here the browser check sets the base count (13 or 12). The 0x80 test reads localId. The mode
	 * can add one more segment: a tagged value of 1 for mode 3, or the entry holding 11 for mode
	 * 5. Any other mode adds nothing.
	 */
	public byte[] buildLoginPacketEx(long appId, long serviceId, int clientVer, long uin, int requestCode,
			byte[] password, byte[] pswType, int vcodeCookie, byte[] vcodeToken, byte[] randKey, int mode,
			int localId, int sessionId, long[] menuIds, int keyMode, long loginTime, int locationType, int cellType,
			int wifiType, int netType, int netIsp, byte[] browser, byte[] deviceId, byte[] cachedData,
			byte[] sessionBlob, List authTokens) {
		HeartbeatPacket heartbeat = new HeartbeatPacket();
		SessionTokenPacket sessionToken = new SessionTokenPacket();
		ExtendedLoginPacket extLogin = new ExtendedLoginPacket();
		IdListPacket idList = new IdListPacket();
		KeyRequestPacket keyRequest = new KeyRequestPacket();
		ClientInfoPacket clientInfo = new ClientInfoPacket();
		Command264Packet cmd264 = new Command264Packet();
		Command265Packet cmd265 = new Command265Packet();
		Command260Packet cmd260 = new Command260Packet();
		OsInfoPacket osInfo = new OsInfoPacket();
		DeviceInfoPacket deviceInfo = new DeviceInfoPacket();
		ByteBlobRequest byteBlob = new ByteBlobRequest();
		Command274Packet pkt274 = new Command274Packet();
		LoginBodyPacket loginBody = new LoginBodyPacket();
		Int64Request int64Req = new Int64Request();
		TokenRequest tokenReq = new TokenRequest();
		RawBytesRequest rawBytes = new RawBytesRequest();
		Int32Request int32Req = new Int32Request();
		EncodedPairRequest encodedPair = new EncodedPairRequest();
		TaggedRequest taggedReq = new TaggedRequest();
		StringListRequest stringList = new StringListRequest();
		RawBytesRequest2 rawBytes2 = new RawBytesRequest2();
		TruncatedBytesRequest truncBytes = new TruncatedBytesRequest();
		UinAndStringRequest uinStr = new UinAndStringRequest();
		TaggedInt8Request tagged8 = new TaggedInt8Request();

		byte[] data_heartbeat = heartbeat.buildPacket(appId, clientVer, uin, requestCode);
		byte[] data_sessionToken = sessionToken.buildPacket(uin, password);
		SessionData sessionData = LoginContext.getSessionData(loginContext.accountKey);
		// The literal 1 and the mode are passed straight to the extended-login encoder together
		// with the session's stored auth token.
		byte[] data_extLogin = extLogin.buildLoginPacket(appId, serviceId, clientVer, uin, pswType, password, 1,
				vcodeToken, sessionData.authToken, randKey, LoginContext.idAvailableFlag, LoginContext.deviceId,
				mode);

		byte[] data_keyRequest = keyRequest.buildPacket(appId, loginTime, clientVer, keyMode);
		byte[] data_clientInfo = clientInfo.buildStatus(cellType, wifiType, netType, netIsp);
		byte[] data_idList = idList.buildIdListPacket(localId, sessionId, menuIds);

		byte[] data_int64Req = int64Req.encode(LoginContext.deviceId);
		byte[] data_int32Req = int32Req.encode(loginContext.clientId);
		byte[] data_encodedPair = encodedPair.encode(LoginContext.simOperator, LoginContext.networkType,
				LoginContext.apn);
		byte[] data_taggedReq = taggedReq.encode(0, LoginContext.sdkVersion, 0);
		byte[] data_tokenReq = tokenReq.encode(appId, LoginContext.appPackage, LoginContext.appSignature);
		byte[] data_uinStr = uinStr.encode(1430793294L, "5.4.0.5");

		byte[] data_cmd264 = new byte[0];
		byte[] data_cmd265 = new byte[0];
		byte[] data_cmd260 = new byte[0];
		byte[] data_cmd274 = new byte[0];
		byte[] data_rawBytes = new byte[0];
		byte[] data_stringList = new byte[0];
		byte[] data_truncBytes = new byte[0];
		byte[] data_tag8 = new byte[0];
		byte[] data_guest = new byte[0];

		int itemCount;
		// The browser segment is folded into the starting count rather than added with an
		// increment.
		if (browser != null && browser.length > 0) {
			data_cmd264 = cmd264.buildPayload(browser);
			itemCount = 13;
		} else {
			itemCount = 12;
		}
		// Bit 0x80 of localId here, not of vcodeCookie, controls the hardware serial segment.
		if ((localId & 0x80) != 0) {
			data_rawBytes = rawBytes.encode(LoginContext.hardwareSerial);
			itemCount++;
		}
		if ((loginContext.extraToken != null) && (loginContext.extraToken.length > 0)) {
			data_truncBytes = truncBytes.encode(loginContext.extraToken);
			itemCount++;
		}
		byte[] creds = loginBody.buildPacket(
				(deviceId != null && deviceId.length > 0) ? cmd265.buildPayload(deviceId) : data_cmd265,
				osInfo.buildPacket(util.get_os_type(), util.get_os_version(), LoginContext.networkType,
						LoginContext.simOperator, new byte[0], LoginContext.apn),
				deviceInfo.buildPacket(LoginContext.installFlag, LoginContext.idAvailableFlag,
						LoginContext.idChangedFlag, LoginContext.idFlags, LoginContext.deviceModel,
						LoginContext.deviceId, LoginContext.deviceBrand),
				rawBytes2.encode(LoginContext.deviceModel), sessionData.randomKey);

		byte[] data_byteBlob = byteBlob.encode(sessionBlob);
		// These two increments count the credential block and the byte blob, bringing the
		// always-present segments to 14.
		itemCount++;
		itemCount++;
		if ((loginContext.userAccount != null) && (loginContext.userAccount.length() > 0)) {
			data_cmd274 = pkt274.buildPayload(loginContext.userAccount.getBytes());
			itemCount++;
		}
		if ((cachedData != null) && (cachedData.length > 0)) {
			data_cmd260 = cmd260.buildPayload(cachedData);
			itemCount++;
		}
		if ((authTokens != null) && (authTokens.size() > 0)) {
			data_stringList = stringList.encode(authTokens);
			itemCount++;
		}
		// The two mode segments exclude each other, so at most one is added and counted.
		if (mode == MODE_DEVICE_LOCK) {
			data_tag8 = tagged8.encode(1);
			itemCount++;
		} else if (mode == MODE_GUEST) {
			TlvEntry tlv = new TlvEntry(397, 4, new byte[4]);
			data_guest = tlv.value;
			util.int32_to_buf(data_guest, 4, 11);
			itemCount++;
		}
		// This logs the context's guest flag, which can differ from whether mode 5 added the guest
		// entry above.
		QCallSdkLogger.logUser("guest mode " + loginContext.guestMode);

		// The sum must cover every copied segment, including the two mode-dependent ones; absent
		// ones add zero.
		byte[] result = new byte[data_heartbeat.length + data_sessionToken.length + data_extLogin.length
				+ data_idList.length + data_keyRequest.length + data_clientInfo.length + data_cmd264.length
				+ creds.length + data_cmd260.length + data_byteBlob.length + data_cmd274.length + data_int64Req.length
				+ data_rawBytes.length + data_int32Req.length + data_encodedPair.length + data_taggedReq.length
				+ data_stringList.length + data_tokenReq.length + data_truncBytes.length + data_uinStr.length
				+ data_tag8.length + data_guest.length];

		int offset = 0;
		System.arraycopy(data_heartbeat, 0, result, offset, data_heartbeat.length);
		offset += data_heartbeat.length;
		System.arraycopy(data_sessionToken, 0, result, offset, data_sessionToken.length);
		offset += data_sessionToken.length;
		System.arraycopy(data_extLogin, 0, result, offset, data_extLogin.length);
		offset += data_extLogin.length;

		System.arraycopy(data_idList, 0, result, offset, data_idList.length);
		offset += data_idList.length;
		System.arraycopy(data_keyRequest, 0, result, offset, data_keyRequest.length);
		offset += data_keyRequest.length;
		System.arraycopy(data_clientInfo, 0, result, offset, data_clientInfo.length);
		offset += data_clientInfo.length;
		System.arraycopy(data_cmd264, 0, result, offset, data_cmd264.length);
		offset += data_cmd264.length;
		System.arraycopy(creds, 0, result, offset, creds.length);
		offset += creds.length;
		System.arraycopy(data_byteBlob, 0, result, offset, data_byteBlob.length);
		offset += data_byteBlob.length;
		System.arraycopy(data_cmd274, 0, result, offset, data_cmd274.length);
		offset += data_cmd274.length;
		System.arraycopy(data_cmd260, 0, result, offset, data_cmd260.length);
		offset += data_cmd260.length;

		System.arraycopy(data_int64Req, 0, result, offset, data_int64Req.length);
		offset += data_int64Req.length;
		System.arraycopy(data_rawBytes, 0, result, offset, data_rawBytes.length);
		offset += data_rawBytes.length;
		System.arraycopy(data_int32Req, 0, result, offset, data_int32Req.length);
		offset += data_int32Req.length;
		System.arraycopy(data_encodedPair, 0, result, offset, data_encodedPair.length);
		offset += data_encodedPair.length;
		System.arraycopy(data_taggedReq, 0, result, offset, data_taggedReq.length);
		offset += data_taggedReq.length;
		System.arraycopy(data_stringList, 0, result, offset, data_stringList.length);
		offset += data_stringList.length;
		System.arraycopy(data_tokenReq, 0, result, offset, data_tokenReq.length);
		offset += data_tokenReq.length;
		System.arraycopy(data_truncBytes, 0, result, offset, data_truncBytes.length);
		offset += data_truncBytes.length;

		System.arraycopy(data_uinStr, 0, result, offset, data_uinStr.length);
		offset += data_uinStr.length;
		// The mode segments come last, after the fixed uinStr segment, so the wire layout ends
		// with whichever one was chosen.
		System.arraycopy(data_tag8, 0, result, offset, data_tag8.length);
		offset += data_tag8.length;
		System.arraycopy(data_guest, 0, result, offset, data_guest.length);
		offset += data_guest.length;
		return buildTlvBody(result, subCommand, itemCount);
	}
}
