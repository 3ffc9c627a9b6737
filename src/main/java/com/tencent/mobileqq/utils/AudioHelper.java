package com.tencent.mobileqq.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * Audio facts of the device: the player's routes (speaker, earpiece, and the two holds of the
 * phone to an ear) and whether the app may use the microphone.
 */
public class AudioHelper {

    /** How a voice message is played on one route. */
    public static class AudioConfig {
        public final int mode;
        public final boolean speakerOn;
        public final int streamType;

        public AudioConfig(int mode, boolean speakerOn, int streamType) {
            this.mode = mode;
            this.speakerOn = speakerOn;
            this.streamType = streamType;
        }
    }

    private static final AudioConfig[] CONFIGS = {
            // 0: loudspeaker
            new AudioConfig(AudioManager.MODE_NORMAL, true, AudioManager.STREAM_MUSIC),
            // 1: earpiece
            new AudioConfig(AudioManager.MODE_IN_COMMUNICATION, false, AudioManager.STREAM_VOICE_CALL),
            // 2: held to the left ear
            new AudioConfig(AudioManager.MODE_IN_COMMUNICATION, false, AudioManager.STREAM_VOICE_CALL),
            // 3: held to the right ear
            new AudioConfig(AudioManager.MODE_IN_COMMUNICATION, false, AudioManager.STREAM_VOICE_CALL),
    };

    /** The routes by index: speaker, earpiece, left hold, right hold. */
    public static AudioConfig[] getAudioConfigs() {
        return CONFIGS.clone();
    }

    /**
     * Whether recording is refused: the app lacks the microphone permission. type names the
     * recording (1: voice message) and does not change the answer.
     */
    public static boolean isRecordPermissionDenied(int type) {
        Context context = BaseApplication.getContext();
        return context != null && context.checkPermission(Manifest.permission.RECORD_AUDIO,
                android.os.Process.myPid(), android.os.Process.myUid())
                != PackageManager.PERMISSION_GRANTED;
    }

    /** One line on the device's audio, for the settings' debug text. */
    public static String getDebugInfo() {
        return "audio: " + Build.MANUFACTURER + " " + Build.MODEL + " sdk" + Build.VERSION.SDK_INT
                + (isRecordPermissionDenied(1) ? " mic denied" : " mic granted");
    }
}
