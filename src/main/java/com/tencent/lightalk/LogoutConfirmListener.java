package com.tencent.lightalk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.lightalk.account.login.LoginPhoneActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.mobileqq.utils.LogoConfigUtils;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final NotificationActivity activity;

    LogoutConfirmListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("key_exit_login", this.activity.exitLoginKey);
        BaseApplicationImp application = (BaseApplicationImp) QCallApplication.getInstance();
        // Full logout: exitApp(false), then the account's auto login flag and its signed-in mark
        // are cleared for getAccountId(), then the login screen opens with FLAG_ACTIVITY_CLEAR_TOP.
        // This order relies on getAccountId still returning the account after exitApp.
        application.exitApp(false);
        LogoConfigUtils.setAccountLogin(application, application.getAccountId(), false);
        MsfSdkUtils.updateSimpleAccount(application.getAccountId(), false);
        this.activity.startActivity(new Intent(this.activity, LoginPhoneActivity.class).putExtras(bundle)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        this.activity.finish();
    }
}
