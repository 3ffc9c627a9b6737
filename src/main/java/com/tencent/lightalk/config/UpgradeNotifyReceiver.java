/*
 * Forwards the upgrade alarm broadcast to its owning UpgradeManager, which re-reads the stored
 * notice and announces it.
 */
package com.tencent.lightalk.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpgradeNotifyReceiver extends BroadcastReceiver {
    final UpgradeManager owner;

    UpgradeNotifyReceiver(UpgradeManager upgradeManager) {
        owner = upgradeManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.notifyNewVersion();
    }
}
