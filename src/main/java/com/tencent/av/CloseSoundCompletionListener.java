package com.tencent.av;

import android.media.MediaPlayer;

/**
 * After the close sound that follows the request sound, the session finishes.
 */
class CloseSoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final RequestSoundCompletionListener requestListener;

    CloseSoundCompletionListener(RequestSoundCompletionListener requestListener) {
        this.requestListener = requestListener;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.requestListener.session.new FinishTask(100).run();
    }
}
