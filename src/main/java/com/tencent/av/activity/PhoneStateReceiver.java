package com.tencent.av.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.tencent.util.DebugLog;

/**
 * The phone's own calls during a network call: a ringing phone pauses the call, answering it
 * ends the network call, and the call resumes when the phone is idle again.
 */
class PhoneStateReceiver extends BroadcastReceiver {
    final VideoChatActivity activity;

    PhoneStateReceiver(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.videoSession == null) {
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        DebugLog.log(VideoChatActivity.TAG, "phone state:%s", state);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            activity.videoSession.pauseVideo(activity.sessionInfo.hasVideo);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (activity.sessionInfo.isCallActive()) {
                activity.videoSession.updateSessionStatus(activity.peerUin, 0);
                activity.videoSession.closeSession(activity.peerUin, 0);
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            activity.videoSession.resumeVideo();
        }
    }
}
