/*
 * Formats the call duration and shows it in the notification. It then reposts itself on the chat
 * context's handler one second later, so it repeats until that handler drops it.
 */
package com.tencent.av;

import unnamed.AnimationHelper;
import unnamed.AvNotification;

class DurationUpdateRunnable implements Runnable {
    final /* synthetic */ VideoSession session;

    DurationUpdateRunnable(VideoSession session) {
        this.session = session;
    }

    public void run() {
        String time = AnimationHelper.formatDuration(this.session.getCallDuration());
        AvNotification.getInstance(this.session.appContext).updateTime(time);
        this.session.chatContext.getHandler().postDelayed(this, 1000);
    }
}
