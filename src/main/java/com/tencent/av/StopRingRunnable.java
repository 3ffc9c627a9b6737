/*
 * Stops whatever sound AnimationHelper is playing for the session's chat context.
 */
package com.tencent.av;

import unnamed.AnimationHelper;

class StopRingRunnable implements Runnable {
    final /* synthetic */ VideoSession session;

    StopRingRunnable(VideoSession session) {
        this.session = session;
    }

    public void run() {
        AnimationHelper.stopSound(this.session.chatContext);
    }
}
