/*
 * Ticks the call timer. Each run adds one to the activity's startTime count, shows it formatted in
 * timeView, and reposts itself on the activity's handler one second later, so it keeps running
 * until it is removed from that handler.
 */
package com.tencent.av.activity;

import unnamed.AnimationHelper;

class CallTimerRunnable implements Runnable {
    final MultiChatActivity activity;

    CallTimerRunnable(MultiChatActivity multiChatActivity) {
        this.activity = multiChatActivity;
    }

    @Override
    public void run() {
        this.activity.startTime = this.activity.startTime + 1;
        this.activity.timeView.setText(AnimationHelper.formatDuration(this.activity.startTime));
        this.activity.handler.postDelayed(this, 1000);
    }
}
