/*
 * Final exit step, posted 300 ms after WaitExitTask finds no activities left. It runs the
 * controller's onExit when kickPc is set, logs the exit and ends the process with System.exit(0).
 */
package com.tencent.lightalk.app;

import com.tencent.qphone.base.util.QLog;

class ProcessExitTask implements Runnable {

	final WaitExitTask owner;

	ProcessExitTask(final WaitExitTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.app.kickPc) {
			owner.app.appController.onExit();
		}
		QLog.i("BaseApplicationImp", 2, String.format(
				"Application(%s) exit.", QCallApplication.currentProcessName));
		QLog.i(
				"BaseApplicationImp",
				2,
				"===========================================================");
		System.exit(0);
	}

}
