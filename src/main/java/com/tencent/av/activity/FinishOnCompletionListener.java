/*
 * Closes the multi-chat activity once the MediaPlayer finishes, so the close sound started by
 * PstnCallbackListener after a failed create plays out before the screen goes away.
 */
package com.tencent.av.activity;

import android.media.MediaPlayer;

class FinishOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final PstnCallbackListener listener;

    FinishOnCompletionListener(PstnCallbackListener pstnCallbackListener) {
        this.listener = pstnCallbackListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.listener.activity.finish();
    }
}
