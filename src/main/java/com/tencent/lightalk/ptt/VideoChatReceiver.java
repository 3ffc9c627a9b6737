/*
 * Cancels any current recording when a video chat start broadcast arrives; PttOnTouchUtils
 * registers it in its constructor and unregisters it in release.
 */
package com.tencent.lightalk.ptt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VideoChatReceiver extends BroadcastReceiver {
    final PttOnTouchUtils utils;

    VideoChatReceiver(PttOnTouchUtils ptttoutils) {
        super();
        utils = ptttoutils;
    }

    @Override
    public void onReceive(Context pContext, Intent pIntent) {
        // Does nothing when no dialog has been built yet.
        if ("tencent.av.v2qc.StartVideoChat".equals(pIntent.getAction()) && utils.pttDialog != null) {
            utils.pttDialog.cancelRecording();
        }
    }
}
