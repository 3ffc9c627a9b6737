/*
 * Wraps a single account uin so it can be serialized.
 */
package oicq.qcall_sdk.request;

import java.io.Serializable;

public class UinInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public long _uin;

	public UinInfo(long uin) {
		_uin = uin;
	}
}
