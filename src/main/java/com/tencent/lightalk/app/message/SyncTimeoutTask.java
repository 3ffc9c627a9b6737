package com.tencent.lightalk.app.message;

/**
 * The sync the message handler runs on the main looper some time after start, or at once after a
 * profile change push: the friend list is refreshed.
 */
class SyncTimeoutTask implements Runnable {

    final MessageHandler handler;

    SyncTimeoutTask(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.refreshFriends();
    }
}
