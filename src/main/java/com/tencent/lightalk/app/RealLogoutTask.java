package com.tencent.lightalk.app;

import com.tencent.lightalk.service.login.AccountConstants;
import com.tencent.qphone.base.util.QLog;

class RealLogoutTask implements Runnable {

	final BaseApplicationImp app;

	final AccountConstants.LogoutReason reason;

	RealLogoutTask(final BaseApplicationImp app, final AccountConstants.LogoutReason reason) {
		this.app = app;
		this.reason = reason;
	}

	@Override
	public void run() {
		// Always 0 here. The same value goes to the activities and into the log.
		int action = 0;
		// Activities are told about the logout before the logged-in flag is cleared and the
		// controller destroyed.
		app.dispatchLogoutToActivities(reason, action);
		app.logined = false;
		app.getAppController().onDestroy();
		app.entityFactory = null;
		// The process is not started anew for the sign-in screen (one process hosts the service
		// core): the runtime connects again with no account, as a new start does.
		app.setAccount(null);
		app.getAppController().ensureMsfService();
		QLog.d("BaseApplicationImp", 2, "real logout " + action);
	}

}
