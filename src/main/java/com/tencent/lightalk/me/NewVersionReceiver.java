/*
 * Broadcast receiver that hides the settings fragment's new-version badge on each broadcast it
 * gets, ignoring the intent's contents; it never shows the badge.
 */
package com.tencent.lightalk.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NewVersionReceiver extends BroadcastReceiver {
    final MeSettingFragment fragment;

    NewVersionReceiver(MeSettingFragment settingFragment) {
        fragment = settingFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.newVersionTip.setVisibility(View.GONE);
    }
}
