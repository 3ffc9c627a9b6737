/*
 * Ends the multi-chat screen when the ACTION_MULTI_CHAT_FINISH broadcast arrives. With the
 * key_is_ring extra set, it only starts the close sound and leaves the rest to the
 * PlayerCompletionListener it passes in. Otherwise it marks the activity not resumed, sends a
 * cancel request for the conference and the stored phone numbers, and finishes at once.
 */
package com.tencent.av.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.R;
import com.tencent.qphone.base.util.QLog;

class FinishReceiver extends BroadcastReceiver {
    final MultiChatActivity activity;

    FinishReceiver(MultiChatActivity multiChatActivity) {
        this.activity = multiChatActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ACTION_MULTI_CHAT_FINISH")) {
            if (QLog.isColorLevel()) {
                QLog.d("MultiChatActivity", 2, "mFinishReceiver|ACTION_MULTI_CHAT_FINISH");
            }
            if (intent.getBooleanExtra("key_is_ring", false)) {
                this.activity.playSound(R.raw.qav_video_close, false, new PlayerCompletionListener(this));
                return;
            }
            this.activity.isResumed = false;
            VideoUtils.cancelMultiChatReq(this.activity.configId, this.activity.phoneNumbers);
            this.activity.finish();
        }
    }
}
