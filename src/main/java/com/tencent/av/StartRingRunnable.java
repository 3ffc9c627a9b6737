/*
 * Rings only while the session is requesting or inviting and the ring is not muted. It plays the
 * given sound once, attaches a RingRepeatListener for what follows, and sets ringStarted; if the
 * checks fail, nothing plays and ringStarted is left unchanged.
 */
package com.tencent.av;

import com.tencent.util.DebugLog;

import unnamed.AnimationHelper;

class StartRingRunnable implements Runnable {
    final /* synthetic */ int ringResId;
    final /* synthetic */ VideoSession session;

    StartRingRunnable(VideoSession session, int ringResId) {
        this.session = session;
        this.ringResId = ringResId;
    }

    public void run() {
        if ((this.session.sessionInfo.isRequesting() || this.session.sessionInfo.isInviting()) && !this.session.sessionInfo.ringMuted) {
            DebugLog.log(VideoSession.TAG, "startRing", new Object[0]);
            AnimationHelper.playSound(this.session.chatContext, this.ringResId, 1, new RingRepeatListener(this));
            this.session.ringStarted = true;
        }
    }
}
