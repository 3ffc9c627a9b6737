/*
 * Tracks the group call's audio routes on the activity's session info. List reports, and
 * successful list replies, store the device list and then the connected device. Connect and
 * connected-device results store only the device. connected is the shared step: it records the
 * device and sets handFreeOn from whether that device is the speakerphone. Nothing is stored while
 * the activity has no controller.
 */
package com.tencent.av.gaudio;

import com.tencent.sharp.jni.TraeAudioSession;

import unnamed.SessionInfo2;

/**
 * The group call's audio routes: the devices there are, and whether the speaker is the one
 * connected.
 */
class AudioSessionListener implements TraeAudioSession.ITraeAudioCallback {
    final GaActivity activity;

    AudioSessionListener(GaActivity activity) {
        this.activity = activity;
    }

    /**
     * Example: "DEVICE_SPEAKERPHONE" sets handFreeOn true; the earpiece or null sets it false, and
     * null also clears audioDevice.
     */
    void connected(String device) {
        if (activity.mVideoController == null) {
            return;
        }
        SessionInfo2 info = activity.mVideoController.getSessionInfo();
        info.audioDevice = device;
        info.handFreeOn = TraeAudioSession.DEVICE_SPEAKERPHONE.equals(device);
    }

    @Override
    public void onServiceStateUpdate(boolean on) {
    }

    @Override
    public void onDeviceListUpdate(String[] devices, String connected, String previous, String bluetoothName) {
        // The list is stored as given, a null list included.
        if (activity.mVideoController != null) {
            activity.mVideoController.getSessionInfo().deviceList = devices;
        }
        connected(connected);
    }

    @Override
    public void onDeviceChangabledUpdate(boolean changeable) {
    }

    @Override
    public void onGetDeviceListRes(int err, String[] devices, String connected, String previous, String bluetoothName) {
        // An error reply is dropped; a success is handled exactly like a pushed list update.
        if (err == 0) {
            onDeviceListUpdate(devices, connected, previous, bluetoothName);
        }
    }

    @Override
    public void onConnectDeviceRes(int err, String device, boolean connected) {
        // A failed connect, or a disconnect, leaves the stored route as it was.
        if (err == 0 && connected) {
            connected(device);
        }
    }

    @Override
    public void onIsDeviceChangabledRes(int err, boolean changeable) {
    }

    @Override
    public void onGetConnectedDeviceRes(int err, String device) {
        if (err == 0) {
            connected(device);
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

    /**
     * The end of a route switch changes nothing here; the route is stored only from connect and
     * device-list reports.
     */
    @Override
    public void onAudioRouteSwitchEnd(String device, long elapsed) {
    }
}
