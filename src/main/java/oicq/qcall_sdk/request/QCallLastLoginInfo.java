/*
 * Holds the last account string as a serializable value, empty by default.
 */
package oicq.qcall_sdk.request;

import java.io.Serializable;

public class QCallLastLoginInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String mAccount = new String();

	public QCallLastLoginInfo() {
		mAccount = "";
	}

	public QCallLastLoginInfo(String account) {
		mAccount = account;
	}
}
