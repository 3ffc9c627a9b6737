/*
 * Runnable for DeleteAccountActivity that clears the saved account state and opens the login page
 * by its action string with NEW_TASK, passing the activity's phoneNum under KEY_EXIT_LOGIN. It
 * then finishes the activity and applies the closing transition.
 */
package com.tencent.lightalk.account;

import android.content.Intent;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.mobileqq.utils.ActivityAnimUtil;

class RestartLoginPageTask implements Runnable {
    final DeleteAccountActivity activity;

    RestartLoginPageTask(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }

    @Override
    public void run() {
        BaseApplicationImp.getInstance().clearSavedAccountState();
        final Intent login = new Intent("com.tencent.qcall.loginpage");
        login.putExtra(RegisterBaseActivity.KEY_EXIT_LOGIN, this.activity.phoneNum);
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(login);
        this.activity.finish();
        ActivityAnimUtil.applyTransition(activity, false, true);
    }
}
