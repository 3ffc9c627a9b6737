/*
 * Updates missed-call notifications according to an int action extra: 0 shows one for the given
 * RecentCall and unread count, 1 cancels all of them, and 2 cancels the one matching uin and type.
 * A missing action (-1) or any other value does nothing, and any exception is only logged at color
 * level.
 */
package com.tencent.lightalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.lightalk.data.RecentCall;
import com.tencent.qphone.base.util.QLog;

import unnamed.RecentCallHelper;

public class MissedCallNotificationReceiver extends BroadcastReceiver {
	public static final int ACTION_ADD_CALL = 0;
	public static final int ACTION_CLEAR_ALL = 1;
	/**
	 * 取消通知栏
	 */
	public static final int ACTION_REMOVE_CALL = 2;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getIntExtra("action", -1) == ACTION_ADD_CALL) {
				RecentCall recentCall = intent.getParcelableExtra("recentCall");
				int missedCount = intent.getIntExtra("unReadCount", 0);
				// Without a RecentCall nothing is shown; a missing unReadCount counts as 0.
				if (recentCall != null)
					RecentCallHelper.showMissedCallNotification(recentCall, missedCount);
			} else if (intent.getIntExtra("action", -1) == ACTION_CLEAR_ALL) {
				RecentCallHelper.cancelAllMissedCallNotifications();
			} else if (intent.getIntExtra("action", -1) == ACTION_REMOVE_CALL) {
				String uin = intent.getStringExtra("uin");
				int type = intent.getIntExtra("type", -1);
				RecentCallHelper.cancelMissedCallNotification(uin, type);
			}
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d("MissedCallNotificationReceiver", 2,
						QLog.getStackTraceString(e));
			}
		}
	}
}
