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
		// Uploads the contacts on the ThreadManager thread; a null manager skips the upload.
		if (manager != null)
			manager.uploadPhoneContact(true, true, false);
	}
}
