/*
 * When a sound completes, builds a new FinishTask of the session with 100 and runs it at once
 * instead of posting it.
 */
package com.tencent.av;

import android.media.MediaPlayer;

class FinishOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final /* synthetic */ VideoSession session;

    FinishOnCompletionListener(VideoSession session) {
        this.session = session;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        this.session.new FinishTask(100).run();
    }
}
