package com.tencent.mobileqq.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Takes the audio focus while a voice message plays and gives it back after.
 */
public class AudioFocusUtil {
    private static final AudioManager.OnAudioFocusChangeListener LISTENER =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };

    /** Requests the focus (request true) or abandons it; true when the system agreed. */
    public static boolean requestAudioFocus(Context context, boolean request) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return false;
        }
        if (request) {
            return am.requestAudioFocus(LISTENER, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return am.abandonAudioFocus(LISTENER) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
