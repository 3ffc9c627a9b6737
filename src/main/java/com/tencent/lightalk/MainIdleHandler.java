/*
 * Runs once the message queue goes idle and releases MainActivity's audio; returning false removes
 * the handler after that single call.
 */
package com.tencent.lightalk;

import android.os.MessageQueue;

class MainIdleHandler implements MessageQueue.IdleHandler {
	final MainActivity activity;
	
	MainIdleHandler(MainActivity activity) {
		this.activity = activity;

	}

	@Override
	public boolean queueIdle() {
		activity.releaseAudio();
		return false;
	}

}
