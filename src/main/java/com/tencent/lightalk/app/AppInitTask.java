/*
 * AppInitTask.initAppRuntime hands this to ThreadManager, and it registers the call-log observer
 * on the application and then imports the system call logs.
 */
package com.tencent.lightalk.app;

import com.tencent.lightalk.utils.CallLogUtils;

class AppInitTask implements Runnable {

	final AppRuntimeForService owner;

	AppInitTask(final AppRuntimeForService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		CallLogUtils.registerCallLogObserver(QCallApplication.getInstance());
		CallLogUtils.importSystemCallLogs(QCallApplication.getInstance());
	}

}
