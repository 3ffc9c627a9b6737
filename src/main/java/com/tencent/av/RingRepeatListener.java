/*
 * Completion listener for the first ring. It checks again that the session is requesting or
 * inviting and that the ring is not muted, because either can change while that ring plays, and
 * only then plays the request sound with -1 and no listener.
 */
package com.tencent.av;

import android.media.MediaPlayer;

import com.tencent.lightalk.R;

import unnamed.AnimationHelper;

class RingRepeatListener implements MediaPlayer.OnCompletionListener {
    final /* synthetic */ StartRingRunnable startRingRunnable;

    RingRepeatListener(StartRingRunnable startRingRunnable) {
        this.startRingRunnable = startRingRunnable;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        if ((this.startRingRunnable.session.sessionInfo.isRequesting() || this.startRingRunnable.session.sessionInfo.isInviting()) && !this.startRingRunnable.session.sessionInfo.ringMuted) {
            AnimationHelper.playSound(this.startRingRunnable.session.chatContext, R.raw.qav_video_request, -1, null);
        }
    }
}
