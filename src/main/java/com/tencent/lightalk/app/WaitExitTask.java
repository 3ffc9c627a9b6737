/*
 * Polls every 150 ms until the activity stack is empty, logging the names of the activities still
 * alive on each pass. Once the stack is empty it clears login state and broadcasts the exit action
 * if kickPc is set. It destroys the controller when in the foreground and hands off to
 * ProcessExitTask 300 ms later.
 */
package com.tencent.lightalk.app;

import android.app.Activity;
import android.content.Intent;

import com.tencent.lightalk.utils.ActivityEntry;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

class WaitExitTask implements Runnable {

	final BaseApplicationImp app;

	WaitExitTask(final BaseApplicationImp app) {
		this.app = app;
	}

	@Override
	public void run() {
		app.findCurrentProcessName();
		if (app.activityStack.isEmpty()) {
			app.clearLoggedInState();
			if (app.kickPc) {
				Intent broadCast = new Intent();
				String action = "qcall.intent.action.EXIT_"
						+ app.getPackageName();
				broadCast.setAction(action);
				app.sendBroadcast(broadCast,
						"com.tencent.lightalk.broadcast");
			}
			if (app.isForeground()) {
				app.appController.onDestroy();
			}
			QCallApplication.mainHandler.postDelayed(new ProcessExitTask(
					this), 300L);
		} else {
			StringBuffer buffer = new StringBuffer();
			for (final ActivityEntry stackRef : app.activityStack) {
				Activity activity = stackRef.get();
				if (activity != null) {
					buffer.append(activity.getClass().getSimpleName());
					buffer.append(",");
				}
			}
			QLog.i("BaseApplicationImp", 2, "do exit ->" + buffer.toString());
			buffer.delete(0, buffer.length());
			// Re-posts itself, so the loop ends only when the stack empties; entries whose
			// activity is gone are left out of the log.
			QCallApplication.mainHandler.postDelayed(this, 150L);
		}
	}

}
