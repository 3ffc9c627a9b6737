/*
 * Broadcast receiver that MeFragment registers for both new-version actions; any broadcast it
 * receives re-runs refreshSettingPlugin.
 */
package com.tencent.lightalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewVersionReceiver extends BroadcastReceiver {
    final MeFragment fragment;

    NewVersionReceiver(MeFragment meFragment) {
        super();
        this.fragment = meFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.refreshSettingPlugin();
    }
}
