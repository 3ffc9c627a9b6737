/*
 * When the request sound ends, logs the state and releases the finished player. It then sets the
 * session to state 8 and plays the close sound once, chaining a CloseSoundCompletionListener built
 * from this listener.
 */
package com.tencent.av;

import android.media.MediaPlayer;

import com.tencent.lightalk.R;
import com.tencent.util.DebugLog;

class RequestSoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final /* synthetic */ VideoSession session;

    RequestSoundCompletionListener(VideoSession session) {
        this.session = session;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        DebugLog.log(VideoSession.TAG, "onCompletion request, state:" + this.session.sessionInfo.state, new Object[0]);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.session.sessionInfo.state = 8;
        this.session.playSound(R.raw.qav_video_close, 1, new CloseSoundCompletionListener(this));
    }
}
