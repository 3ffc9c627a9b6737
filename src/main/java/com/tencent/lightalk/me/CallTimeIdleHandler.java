/*
 * Starts the dial's sweep animation once the message queue goes idle.
 */
package com.tencent.lightalk.me;

import android.os.MessageQueue;

class CallTimeIdleHandler implements MessageQueue.IdleHandler {
    final MeDaulCallTimeActivity activity;


    CallTimeIdleHandler(MeDaulCallTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        if (activity.arcDialView != null) {
            // Both arguments are half the remaining time by integer division, so 7 gives 3.
            activity.arcDialView.startSweepAnimation(activity.remainedCallTime / 2, activity.remainedCallTime / 2);
        }
        // Returning false removes the handler after this single run.
        return false;
    }
}
