package com.tencent.lightalk;

import android.content.DialogInterface;

/**
 * Dialog button handler that finishes the owning NotificationActivity, whichever dialog or button
 * triggered it.
 */
class FinishListener implements DialogInterface.OnClickListener {
    final NotificationActivity activity;

    FinishListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int res) {
        activity.finish();
    }
}
