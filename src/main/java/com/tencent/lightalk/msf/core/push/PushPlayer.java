package com.tencent.lightalk.msf.core.push;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays the sound of a push: an app sound by resource id, or a sound by uri. One sound plays at a
 * time; the finished player is released by its completion listener.
 */
public class PushPlayer {
    MediaPlayer mediaPlayer;

    public synchronized void play(Context context, int resId) {
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = MediaPlayer.create(context, resId);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new PlayerCompletionListenerF(this));
            mediaPlayer.start();
        }
    }

    public synchronized void play(Context context, Uri uri) {
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = MediaPlayer.create(context, uri);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new PlayerCompletionListenerG(this));
            mediaPlayer.start();
        }
    }
}
