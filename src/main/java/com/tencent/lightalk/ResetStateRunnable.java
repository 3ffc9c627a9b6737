package com.tencent.lightalk;

/**
 * Clears the start and view flags and asks the chat panel for a refresh.
 */
class ResetStateRunnable implements Runnable {
	final BaseChatPie owner;
	ResetStateRunnable(BaseChatPie owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
        owner.delayedStart = false;
        owner.chatPanel.requestRefresh(131072);
        owner.isViewCreated = false;
	}
}
