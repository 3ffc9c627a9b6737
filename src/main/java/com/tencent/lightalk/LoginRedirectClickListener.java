/*
 * On click, sends the user back to the phone login screen. A bundle with a null password and the
 * activity's exitLoginKey goes to LoginPhoneActivity with FLAG_ACTIVITY_CLEAR_TOP. The activity
 * then finishes and exitApp(false) is called on the application.
 */
package com.tencent.lightalk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.lightalk.account.login.LoginPhoneActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;

class LoginRedirectClickListener implements View.OnClickListener {

    final NotificationActivity activity;

    LoginRedirectClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("password", null);
        bundle.putString("key_exit_login", activity.exitLoginKey);
        activity.startActivity(new Intent(activity, LoginPhoneActivity.class).putExtras(bundle)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
        ((BaseApplicationImp) QCallApplication.getInstance()).exitApp(false);
    }
}
