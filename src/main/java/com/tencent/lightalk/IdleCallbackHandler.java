/*
 * Idle handler that calls owner.onPanelShow when the message queue goes idle; returning false
 * removes it after that single run.
 */
package com.tencent.lightalk;

import android.os.MessageQueue;

class IdleCallbackHandler implements MessageQueue.IdleHandler {
	final BaseChatPie owner;
	IdleCallbackHandler(BaseChatPie owner) {
		this.owner = owner;
	}

	@Override
	public boolean queueIdle() {
		owner.onPanelShow();
		return false;
	}
}
