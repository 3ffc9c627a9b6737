/*
 * Runs MemberSelectorFragment's deferred setup once the message queue goes idle: it resets the
 * selector state, then sets the scroll listeners and registers the data listener.
 */
package com.tencent.lightalk;

import android.os.MessageQueue;

class IdleTaskHandler implements MessageQueue.IdleHandler {
    final MemberSelectorFragment fragment;

    IdleTaskHandler(MemberSelectorFragment memberSelectorFragment) {
        this.fragment = memberSelectorFragment;
    }

    @Override
    public boolean queueIdle() {
        this.fragment.resetSelectorState();
        this.fragment.setScrollListeners();
        this.fragment.registerDataListener();
        // Returning false removes the handler, so the setup runs once.
        return false;
    }
}
