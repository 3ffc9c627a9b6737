/*
 * Closes the QQ friend list when the QQ unbind broadcast arrives; QFriendListFragment registers it
 * in onViewCreated and unregisters it in onDestroyView.
 */
package com.tencent.lightalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;

class UnbindReceiver extends BroadcastReceiver {
	final QFriendListFragment fragment;

	UnbindReceiver(QFriendListFragment fragment_) {
		this.fragment = fragment_;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (QLog.isColorLevel())
			QLog.d("QFriendListFragment", 2, "onReceive|action=" + action);
		// Any other action is only logged.
		if (!TextUtils.isEmpty(action)
				&& "qcall.intent.action.QQ_UNBIND".equals(action)) {
			QLog.d("QFriendListFragment", 2, "QFriendListFragment onReceive QQ_UNBIND OK");
			fragment.finish();
		}
	}
}
