package com.tencent.lightalk;

import android.os.MessageQueue;

class MainIdleHandler implements MessageQueue.IdleHandler {
	final MainActivity this$0;
	
	MainIdleHandler(MainActivity paramMainActivity) {
		this$0 = paramMainActivity;

	}

	@Override
	public boolean queueIdle() {
		this$0.releaseAudio();
		return false;
	}

}
