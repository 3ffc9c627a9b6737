/*
 * Base for handlers of JCE/WUP service commands. Subclasses name their commands, send requests and
 * receive responses or errors. Start and stop default to no-ops, and parse and encode default to
 * null. decodeResponse is the shared helper that unpacks a UTF-8 UniPacket and fetches one named
 * value.
 */
package com.tencent.lightalk.app;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.HashMap;

public abstract class JceServiceHandler {

	public HashMap handlers = new HashMap();

	public boolean isAvailable() {
		return false;
	}

	public abstract boolean handleResponse(ToServiceMsg request,
			com.qq.jce.wup.UniPacket response);

	public abstract String[] getCommands();

	public abstract void send(ToServiceMsg msg);

	public abstract void onReceive(ToServiceMsg request, FromServiceMsg response);

	public abstract void onError(ToServiceMsg request, int errorCode,
			String errorMsg);

	public void onStart() {

	}

	public void onStop() {

	}

	public Object parseResponse(ToServiceMsg request, FromServiceMsg response) {
		return null;
	}

	public byte[] encodeRequest(ToServiceMsg msg) {
		return null;
	}

	/**
	 * Any exception while decoding returns null, so callers cannot tell a bad packet from a null
	 * value; otherwise the lookup result for name is returned.
	 */
	public final Object decodeResponse(byte[] buffer, String name,
			Object defValue) {
		com.qq.jce.wup.UniPacket d = new com.qq.jce.wup.UniPacket(true);
		try {
			d.setEncodeName("utf-8");
			d.decode(buffer);
		} catch (RuntimeException e) {
			return null;
		} catch (Exception e) {
			return null;
		}
		return d.getByClass(name, defValue);
	}
}
