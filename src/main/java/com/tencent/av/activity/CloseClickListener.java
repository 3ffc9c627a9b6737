/*
 * Handles the close button on CallbackWaitingActivity. For callback type 1001 it sends a callback
 * request, drops every pending handler message and runnable, clears the stored call-back number
 * and zeroes the session end time before finishing. For other types with a callback id, it cancels
 * the multi-chat request for multiPhones, broadcasts ACTION_MULTI_CHAT_FINISH with key_is_ring
 * false, and finishes. Without an id it only finishes.
 */
package com.tencent.av.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.util.DebugLog;

class CloseClickListener implements View.OnClickListener {
    final CallbackWaitingActivity activity;

    CloseClickListener(CallbackWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DebugLog.log(CallbackWaitingActivity.TAG, "user close!");
        if (activity.callbackType == 1001) {
    		activity.sendCallbackRequest();
    		activity.handler.removeCallbacksAndMessages(null);
    		AdPrefs.setCsCallBackNumber("");
    		if(activity.videoSession != null){
    			activity.videoSession.setEndTime(0);
    		}
        	activity.finish();
        } else {
        	if (activity.callbackId == null) {
        		activity.finish();
        	} else {
        		VideoUtils.cancelMultiChatReq(activity.callbackId.getBytes(), activity.multiPhones);
        		Intent intent = new Intent();
        		intent.setAction("ACTION_MULTI_CHAT_FINISH");
        		intent.putExtra("key_is_ring", false);
        		QCallUtils.sendLightAlkBroadcast(activity, intent);
        		activity.finish();
        	}
        }
    }
}
