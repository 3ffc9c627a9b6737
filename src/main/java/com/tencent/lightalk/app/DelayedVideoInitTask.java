package com.tencent.lightalk.app;

import unnamed.PhoneContactHandler;

/**
 * Posted 5000 ms after AppRuntimeForService.initAppRuntime. Asks handler 7 (PhoneContactHandler) to check the callback
 * phone.
 */
class DelayedVideoInitTask implements Runnable {

	final AppRuntimeForService owner;

	DelayedVideoInitTask(final AppRuntimeForService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		final PhoneContactHandler handler = (PhoneContactHandler) owner.getHandler(7);
		handler.checkCallBackPhone();
	}

}
