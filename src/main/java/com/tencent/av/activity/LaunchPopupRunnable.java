/*
 * Finishes the multi-chat activity and then opens SysCallTransparentActivity with a popup
 * configuration chosen by user type. Account type 2 maps to user type 4, type 3 maps to 5, and any
 * other type maps to 0. That user type, together with MsfCore.Lcid, selects the config from
 * ConfigManager and is also passed in the intent, along with reason 3.
 */
package com.tencent.av.activity;

import android.content.Intent;

import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.msf.core.MsfCore;

class LaunchPopupRunnable implements Runnable {
    final PstnCallbackListener listener;

    LaunchPopupRunnable(PstnCallbackListener pstnCallbackListener) {
        this.listener = pstnCallbackListener;
    }

    @Override
    public void run() {
        this.listener.activity.finish();
        int userType = 0;
        if (this.listener.activity.accountType == 2) {
            userType = 4;
        } else if (this.listener.activity.accountType == 3) {
            userType = 5;
        }
        String[] popupWindowConfig = ConfigManager.getInstance().getPopupWindowConfig(userType, MsfCore.Lcid);
        Intent popupIntent = new Intent(this.listener.activity, SysCallTransparentActivity.class);
        popupIntent.putExtra("reason", 3);
        popupIntent.putExtra("popup_window_config", popupWindowConfig);
        popupIntent.putExtra("user_type", userType);
        // FLAG_ACTIVITY_NO_USER_ACTION suppresses the onUserLeaveHint callback on the activity
        // being left.
        popupIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        this.listener.activity.startActivity(popupIntent);
    }
}
