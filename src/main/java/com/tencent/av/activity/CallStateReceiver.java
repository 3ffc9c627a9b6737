/*
 * Reacts to phone-state broadcasts for CallbackWaitingActivity by asking TelephonyManager for the
 * current call state instead of reading the intent's extras. Idle and ringing stop the dot
 * animation and schedule the line-selection timeout. Off-hook stops the animation and closes the
 * activity. Outgoing-call broadcasts are ignored.
 */
package com.tencent.av.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class CallStateReceiver extends BroadcastReceiver {
    final CallbackWaitingActivity activity;

    CallStateReceiver(CallbackWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int callState = telephonyManager.getCallState();
            switch (callState) {
                case TelephonyManager.CALL_STATE_IDLE:
                    //在挂机以后触发
                    activity.dotAnimating = false;
                    activity.scheduleSelectTimeout();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    activity.dotAnimating = false;
                    // Ringing also reports the time from activity.selectStartTime to now, together
                    // with whether the call was re-requested.
                    activity.reportCallDuration(activity.reRequested, activity.selectStartTime, System.currentTimeMillis());
                    activity.scheduleSelectTimeout();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    activity.dotAnimating = false;
                    activity.finish();
                    break;
            }
        }
    }
}
