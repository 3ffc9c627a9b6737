package com.tencent.lightalk;

/**
 * Clears the start and view flags and resets the chat panel state.
 */
class ResetStateRunnable implements Runnable {
	final BaseChatPie owner;
	ResetStateRunnable(BaseChatPie owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
        owner.delayedStart = false;
        owner.chatPanel.resetState(131072);
        owner.isViewCreated = false;
	}
}
