/*
 * Runnable that, when run, resets owner.pendingAnimation to false.
 */
package com.tencent.lightalk;

class ResetPendingFlagTaskAlt implements Runnable{
	final BaseChatViewProxy owner;
	ResetPendingFlagTaskAlt(BaseChatViewProxy owner) { this.owner = owner;
	}

	@Override
	public void run() {
		owner.pendingAnimation = false;
	}
}
