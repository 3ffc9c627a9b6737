/*
 * Runnable that highlights the activity's current dot and then posts activity.dotRunnable on the
 * activity's handler again 400 ms later.
 */
package com.tencent.av.activity;

class HighlightDotTask implements Runnable {
    final CallbackWaitingActivity activity;

    HighlightDotTask(CallbackWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.highlightDot(activity.currentDotIndex);
        activity.handler.postDelayed(activity.dotRunnable, 400L);
    }
}
