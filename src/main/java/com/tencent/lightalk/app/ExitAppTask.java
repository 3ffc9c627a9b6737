/*
 * Exit step for a pending logout: it clears login state, broadcasts the package's exit action
 * under the broadcast permission and ends the process. With no logout pending it runs the app's
 * delayedTask instead. The controller is destroyed before the broadcast when in the background and
 * after it when in the foreground.
 */
package com.tencent.lightalk.app;

import android.content.Intent;

import com.tencent.qphone.base.util.QLog;

class ExitAppTask implements Runnable {

	final BaseApplicationImp app;

	ExitAppTask(final BaseApplicationImp app) {
		this.app = app;
	}

	@Override
	public void run() {

		if (!app.isForeground()) {
			app.appController.onDestroy();
		}
		if (app.pendingLogout) {
			app.clearLoggedInState();
			Intent broadCast = new Intent();
			String action = "qcall.intent.action.EXIT_"
					+ app.getPackageName();
			broadCast.setAction(action);
			app.sendBroadcast(broadCast,
					"com.tencent.lightalk.broadcast");
			QLog.i("BaseApplicationImp", 2, String.format(
					"Application(%s) exit.",
					QCallApplication.currentProcessName));
			QLog.i(
					"BaseApplicationImp",
					2,
					"===========================================================");

			if (app.isForeground()) {
				app.appController.onDestroy();
			}
			System.exit(0);
		} else {
			app.delayedTask.run();
		}
	}

}
