/*
 * Dialog button listener that finishes the owning NotificationActivity whichever button was
 * pressed, ignoring both the dialog and the button index.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final NotificationActivity activity;

    DismissDialogClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
