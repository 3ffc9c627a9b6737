package com.tencent.lightalk.debug;

import android.content.DialogInterface;

import com.tencent.lightalk.utils.AdPrefs;

/**
 * A network type picked from the APN dialog: forcing is switched on with that type, the row's
 * label shows it, and the online status is sent again over the new type.
 */
class ApnSelectListener implements DialogInterface.OnClickListener {
    final DebugActivity activity;
    final int[] types;

    ApnSelectListener(DebugActivity activity, int[] types) {
        this.activity = activity;
        this.types = types;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdPrefs.setForceApn(true);
        AdPrefs.setForceApnType(types[which]);
        DebugActivity.itemTitles[DebugActivity.ITEM_NETWORK_TYPE] = activity.connectionTypeLabel();
        activity.adapter.notifyDataSetChanged();
        activity.reconnect();
    }
}
