/*
 * Idle handler that shows ContactFragment's award-time toast once the message queue goes idle.
 */
package com.tencent.lightalk;

import android.os.MessageQueue;

class IdleInitHandler implements MessageQueue.IdleHandler {
	final ContactFragment fragment;
	
    IdleInitHandler(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean queueIdle() {

        fragment.showAwardTimeToast();
        // Returning false removes the handler from the queue, so it runs only once.
        return false;
    }

}
