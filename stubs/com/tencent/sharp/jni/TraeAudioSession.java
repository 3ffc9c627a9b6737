package com.tencent.sharp.jni;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the native audio-routing service (TRAE). It keeps the list of output devices the
 * caller named, routes between earpiece and speaker through AudioManager, plays rings with
 * MediaPlayer, and answers every request through ITraeAudioCallback on the main thread. No native
 * code, no Bluetooth or headset detection.
 */
public class TraeAudioSession {

    public static final String DEVICE_EARPHONE = "DEVICE_EARPHONE";
    public static final String DEVICE_SPEAKERPHONE = "DEVICE_SPEAKERPHONE";
    public static final String DEVICE_WIREDHEADSET = "DEVICE_WIREDHEADSET";
    public static final String DEVICE_BLUETOOTHHEADSET = "DEVICE_BLUETOOTHHEADSET";

    public interface ITraeAudioCallback {
        void onServiceStateUpdate(boolean on);

        void onDeviceListUpdate(String[] devices, String connected, String previous, String bluetoothName);

        void onDeviceChangabledUpdate(boolean changeable);

        void onGetDeviceListRes(int err, String[] devices, String connected, String previous, String bluetoothName);

        void onConnectDeviceRes(int err, String device, boolean connected);

        void onIsDeviceChangabledRes(int err, boolean changeable);

        void onGetConnectedDeviceRes(int err, String device);

        void onGetConnectingDeviceRes(int err, String device);

        void onRingCompletion(int err, String userData);

        void onStreamTypeUpdate(int streamType);

        void onGetStreamTypeRes(int err, int streamType);

        void onVoicecallPreprocessRes(int err);

        void onAudioRouteSwitchStart(String from, String to);

        void onAudioRouteSwitchEnd(String device, long elapsed);
    }

    private final Context context;
    private final ITraeAudioCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] devices = new String[0];
    private String connected = DEVICE_EARPHONE;
    private boolean running;
    private MediaPlayer ringPlayer;

    public TraeAudioSession(Context context, ITraeAudioCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /** Starts routing between the devices of a ';'-separated list, such as "DEVICE_EARPHONE;DEVICE_SPEAKERPHONE;". */
    public int startService(String deviceConfig) {
        java.util.ArrayList<String> list = new java.util.ArrayList<String>();
        if (deviceConfig != null) {
            for (String d : deviceConfig.split(";")) {
                // only the built-in outputs exist without a headset
                if (DEVICE_EARPHONE.equals(d) || DEVICE_SPEAKERPHONE.equals(d)) {
                    list.add(d);
                }
            }
        }
        devices = list.toArray(new String[list.size()]);
        AudioManager am = audioManager();
        connected = am != null && am.isSpeakerphoneOn() ? DEVICE_SPEAKERPHONE : DEVICE_EARPHONE;
        running = true;
        post(new Runnable() {
            public void run() {
                callback.onServiceStateUpdate(true);
                callback.onDeviceListUpdate(devices, connected, "", "");
            }
        });
        return 0;
    }

    public int stopService() {
        stopRing();
        running = false;
        post(new Runnable() {
            public void run() {
                callback.onServiceStateUpdate(false);
            }
        });
        return 0;
    }

    public void release() {
        stopRing();
        running = false;
    }

    public int getDeviceList() {
        final int err = running ? 0 : -1;
        post(new Runnable() {
            public void run() {
                callback.onGetDeviceListRes(err, devices, connected, "", "");
            }
        });
        return err;
    }

    public int isDeviceChangabled() {
        final boolean changeable = running && devices.length > 1;
        post(new Runnable() {
            public void run() {
                callback.onIsDeviceChangabledRes(0, changeable);
            }
        });
        return 0;
    }

    public int connectDevice(final String device) {
        boolean known = false;
        for (String d : devices) {
            known |= d.equals(device);
        }
        if (!running || !known) {
            post(new Runnable() {
                public void run() {
                    callback.onConnectDeviceRes(-1, device, false);
                }
            });
            return -1;
        }
        final String from = connected;
        AudioManager am = audioManager();
        if (am != null) {
            am.setSpeakerphoneOn(DEVICE_SPEAKERPHONE.equals(device));
        }
        connected = device;
        post(new Runnable() {
            public void run() {
                callback.onAudioRouteSwitchStart(from, device);
                callback.onConnectDeviceRes(0, device, true);
                callback.onAudioRouteSwitchEnd(device, 0);
            }
        });
        return 0;
    }

    /** Speaker on or off; the list names the devices to choose from, as in startService. */
    public int toggleSpeaker(boolean on, String deviceConfig) {
        return connectDevice(on ? DEVICE_SPEAKERPHONE : DEVICE_EARPHONE);
    }

    /** Plays a ring resource loopCount times (-1: until stopRing); onRingCompletion follows the last play. */
    public int startRing(int resId, final int loopCount, final String userData) {
        stopRing();
        MediaPlayer player = null;
        try {
            player = MediaPlayer.create(context, resId);
        } catch (RuntimeException e) {
            player = null;
        }
        if (player == null) {
            // nothing can be played: the ring is over at once
            post(new Runnable() {
                public void run() {
                    callback.onRingCompletion(0, userData);
                }
            });
            return -1;
        }
        ringPlayer = player;
        player.setLooping(loopCount < 0);
        final int[] left = { loopCount < 0 ? -1 : Math.max(1, loopCount) };
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                if (left[0] > 1) {
                    left[0]--;
                    mp.seekTo(0);
                    mp.start();
                    return;
                }
                stopRing();
                if (callback != null) {
                    callback.onRingCompletion(0, userData);
                }
            }
        });
        player.start();
        return 0;
    }

    public int stopRing() {
        if (ringPlayer != null) {
            try {
                ringPlayer.stop();
            } catch (IllegalStateException e) {
                // already stopped
            }
            ringPlayer.release();
            ringPlayer = null;
        }
        return 0;
    }

    private AudioManager audioManager() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Answers go to the callback on the main thread; without a callback nobody is told. */
    private void post(Runnable r) {
        if (callback != null) {
            handler.post(r);
        }
    }
}
