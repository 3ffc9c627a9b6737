package com.tencent.lightalk;

import android.content.DialogInterface;

/**
 * OK on the weak-security login notice: closes the notice.
 */
class SecureWeakOkListener implements DialogInterface.OnClickListener {
    final NotificationActivity activity;

    SecureWeakOkListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
