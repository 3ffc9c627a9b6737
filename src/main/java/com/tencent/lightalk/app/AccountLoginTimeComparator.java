/*
 * Sorts accounts by a login time read from the app's properties under each uin plus the login-time
 * key suffix and parsed to a long. Each comparison reads both properties again, with nothing
 * cached between calls.
 */
package com.tencent.lightalk.app;

import com.tencent.lightalk.service.login.AccountConstants;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.AccountUtil;

import java.util.Comparator;

class AccountLoginTimeComparator implements Comparator {

	final QCallApplication app;

	AccountLoginTimeComparator(final QCallApplication app) {
		this.app = app;
	}

	@Override
	public int compare(final Object obj1, final Object obj2) {
		// Raw Comparator: both arguments are cast, so any element that is not a SimpleAccount
		// throws ClassCastException here.
		return compareLoginTime((SimpleAccount) obj1, (SimpleAccount) obj2);
	}

	/**
	 * 按登录时间排序，最近登录的在最前面
	 */
	public int compareLoginTime(final SimpleAccount ac1, final SimpleAccount ac2) {
		long time1 = AccountUtil.parseUin(app.getProperty(ac1.getUin()
				+ AccountConstants.Key._logintime));
		long time2 = AccountUtil.parseUin(app.getProperty(ac2.getUin()
				+ AccountConstants.Key._logintime));
		// Most recent login sorts first. Equal times compare as 0.
		return time2 > time1 ? 1 : (time2 < time1 ? -1 : 0);
	}

}
