/*
 * Closes the invite list when the QQ_UNBIND broadcast arrives; the fragment registers this
 * receiver, with a permission and that single action, in onViewCreated.
 */
package com.tencent.lightalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;

class UnbindQQReceiver extends BroadcastReceiver {
	final QFriendInviteListFragment fragment;
	
	UnbindQQReceiver(QFriendInviteListFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (QLog.isColorLevel()) {
            QLog.d("QFriendInviteListFragment", 2, "onReceive|action=" + action);
        }
        // The action is checked again even though the filter admits only QQ_UNBIND, and the second
        // log line is written whatever the log level.
        if (!TextUtils.isEmpty(action)
                && "qcall.intent.action.QQ_UNBIND".equals(action)) {
            QLog.d("QFriendInviteListFragment", 2, "QFriendInviteListFragment onReceive QQ_UNBIND OK");
            fragment.finish();
        }

    }
}
