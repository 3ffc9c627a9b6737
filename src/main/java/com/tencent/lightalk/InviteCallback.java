/*
 * Reports the result of a QQ friend invitation from the card dialog as a toast, offset by the
 * dialog's title bar height, with an OK icon on success and a warning icon on failure.
 */
package com.tencent.lightalk;

import android.widget.Toast;

import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import unnamed.InviteResultListener;

class InviteCallback extends InviteResultListener {
	final QQCardFragment fragment;

	InviteCallback(QQCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onInviteResult(boolean isSucc, Object data) {
		if (QLog.isColorLevel()) {
			QLog.d("QQCardFragment", 2, "onInviteQFriend isSucc->" + isSucc
					+ "\t data->" + data);
		}
		if (isSucc) {
			// After a successful invite, the invite flag stored for this number is cleared in
			// AdPrefs.
			AdPrefs.setShowInvitePre(fragment.uin, false);
			CustomToast.makeToastResource(fragment.context,
					CustomToast.ICON_OK, R.string.card_qq_invite_succ,
					Toast.LENGTH_SHORT).showToastAndGet(fragment.titleBarHeight);
			
		} else {
			CustomToast.makeToastResource(fragment.context,
					CustomToast.ICON_WARNING,
					R.string.card_qq_invite_fail, Toast.LENGTH_SHORT).showToastAndGet(fragment.titleBarHeight);
		}
	}
}
