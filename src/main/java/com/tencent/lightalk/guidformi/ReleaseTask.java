package com.tencent.lightalk.guidformi;

import unnamed.PhoneContactHandler;

class ReleaseTask implements Runnable {
	ReleaseTask(GuideForMiuiActivity activity, PhoneContactHandler mgr) {
		this.activity = activity;
		this.manager = mgr;
	}

	final GuideForMiuiActivity activity;
	final PhoneContactHandler manager;

	@Override
	public void run() {
		// Loads contacts on the ThreadManager thread; a null manager skips the load.
		if (manager != null)
			manager.loadContacts(true, true, false);
	}
}
