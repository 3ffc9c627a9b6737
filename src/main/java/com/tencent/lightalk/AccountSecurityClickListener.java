/*
 * Opens the account security web page with the activity's loginAlias appended as the account
 * parameter, then finishes the NotificationActivity, whichever dialog button was pressed.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class AccountSecurityClickListener implements DialogInterface.OnClickListener {

    final NotificationActivity activity;

    AccountSecurityClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("http://aq.qq.com/007?from=andapp&account=" + activity.loginAlias);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        activity.startActivity(intent);
        activity.finish();
    }
}
