package com.tencent.mobileqq.utils;

import android.media.MediaPlayer;

/**
 * Releases a finished player and clears AudioPlayer.player so the next play() finds it null.
 */
final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public void onCompletion(MediaPlayer mediaplayer) {
        mediaplayer.release();
        AudioPlayer.player = null;
    }
}
