package com.tencent.lightalk;

import android.content.DialogInterface;

/**
 * Left button of a notice with custom buttons: closes the notice.
 */
class CustomLeftButtonListener implements DialogInterface.OnClickListener {
    final NotificationActivity activity;

    CustomLeftButtonListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
