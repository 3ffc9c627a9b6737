/*
 * Runnable that sets the owner's pendingAnimation flag back to false when it runs.
 */
package com.tencent.lightalk;

class ResetPendingFlagTask implements Runnable{
	final BaseChatViewProxy owner;
	ResetPendingFlagTask(BaseChatViewProxy owner) { this.owner = owner;
	}

	@Override
	public void run() {
		owner.pendingAnimation = false;
	}
}
