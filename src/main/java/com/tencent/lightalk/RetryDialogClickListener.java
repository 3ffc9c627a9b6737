/*
 * Dialog button listener that calls exitApp on the owning NotificationActivity for any button,
 * ignoring which one was pressed.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

class RetryDialogClickListener implements DialogInterface.OnClickListener {

    final NotificationActivity activity;

    RetryDialogClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitApp();
    }
}
