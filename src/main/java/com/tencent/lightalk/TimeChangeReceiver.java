package com.tencent.lightalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The clock, date or time zone changed: the recent list is reloaded so its times read right.
 */
class TimeChangeReceiver extends BroadcastReceiver {
    final RecentCallFragment fragment;

    TimeChangeReceiver(RecentCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.getActivity() != null) {
            fragment.refreshRecentList();
        }
    }
}
