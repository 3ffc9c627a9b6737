/*
 * Dialog listener that finishes NotificationActivity, then starts LoginPhoneActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and a bundle holding a null password and the exitLoginKey. Last, it
 * calls exitApp(false) on the application.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.lightalk.account.login.LoginPhoneActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;

class LogoutFinishListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int button) {
        activity.finish();
        Bundle bundle = new Bundle();
        bundle.putString("password", null);
        // finish() only marks the activity to close, so its exitLoginKey field and startActivity
        // are still usable after that call.
        bundle.putString("key_exit_login", this.activity.exitLoginKey);
        activity.startActivity(new Intent(activity, LoginPhoneActivity.class).putExtras(bundle)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        ((BaseApplicationImp) QCallApplication.getInstance())
                .exitApp(false);
    }

    final NotificationActivity activity;

    LogoutFinishListener(NotificationActivity activity) {
        this.activity = activity;
    }
}
