/*
 * Keeps the group audio screen's session in step with the audio router. Device-list and route
 * reports, and successful replies to list or connected-device queries, all pass through update.
 * update stores whichever list and connected device it was given on the controller's session info,
 * then has the screen refresh its hands-free state. Replies with a non-zero err, and the other
 * callbacks, change nothing.
 */
package com.tencent.av.activity;

import com.tencent.sharp.jni.TraeAudioSession;

/**
 * Audio routing callbacks of the group audio screen: the device list and the connected device go
 * into the session, and the hands-free button follows the connected device.
 */
class AudioDeviceListener implements TraeAudioSession.ITraeAudioCallback {
    final MultiAudioChatActivity activity;

    AudioDeviceListener(MultiAudioChatActivity activity) {
        this.activity = activity;
    }

    /**
     * A null argument means "unchanged", so a report that only names a device leaves the stored
     * list alone. The hands-free refresh runs only when a device is given, because that is what
     * the button follows.
     */
    private void update(String[] devices, String connected) {
        // Callbacks that arrive while the screen has no controller are dropped, not queued.
        if (activity.videoController == null) {
            return;
        }
        if (devices != null) {
            activity.videoController.getSessionInfo().deviceList = devices;
        }
        if (connected != null) {
            activity.videoController.getSessionInfo().audioDevice = connected;
            activity.updateHandsfreeState();
        }
    }

    @Override
    public void onServiceStateUpdate(boolean on) {
    }

    @Override
    public void onDeviceListUpdate(String[] devices, String connected, String previous, String bluetoothName) {
        update(devices, connected);
    }

    @Override
    public void onDeviceChangabledUpdate(boolean changeable) {
    }

    @Override
    public void onGetDeviceListRes(int err, String[] devices, String connected, String previous, String bluetoothName) {
        if (err == 0) {
            update(devices, connected);
        }
    }

    @Override
    public void onConnectDeviceRes(int err, String device, boolean connected) {
        // Only a connect that succeeded and left the device connected counts. A failed connect or
        // a disconnect keeps the stored device.
        if (err == 0 && connected) {
            update(null, device);
        }
    }

    @Override
    public void onIsDeviceChangabledRes(int err, boolean changeable) {
    }

    @Override
    public void onGetConnectedDeviceRes(int err, String device) {
        if (err == 0) {
            update(null, device);
        }
    }

    @Override
    public void onGetConnectingDeviceRes(int err, String device) {
    }

    @Override
    public void onRingCompletion(int err, String userData) {
    }

    @Override
    public void onStreamTypeUpdate(int streamType) {
    }

    @Override
    public void onGetStreamTypeRes(int err, int streamType) {
    }

    @Override
    public void onVoicecallPreprocessRes(int err) {
    }

    @Override
    public void onAudioRouteSwitchStart(String from, String to) {
    }

    @Override
    public void onAudioRouteSwitchEnd(String device, long elapsed) {
        // The device reported at the end of a route switch is the one now in use, so it is stored
        // as if just connected. elapsed plays no part.
        update(null, device);
    }
}
