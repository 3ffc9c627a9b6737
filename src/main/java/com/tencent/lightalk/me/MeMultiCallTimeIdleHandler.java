/*
 * Starts the dial view's sweep animation once the message queue goes idle, passing half the
 * remaining time for both arguments. Returning false removes the handler after this one run.
 */
package com.tencent.lightalk.me;

class MeMultiCallTimeIdleHandler implements android.os.MessageQueue.IdleHandler {
    final MeMultiCallTimeActivity activity;

    MeMultiCallTimeIdleHandler(MeMultiCallTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        if (activity.dialView != null) {
            activity.dialView.startSweepAnimation(activity.remainedCallTime / 2, activity.remainedCallTime / 2);
        }
        return false;
    }
}
