/*
 * Handles the final login result for LoginQQActivity. Once the activity is known not to be
 * finishing, the wait dialog is closed for every code. Code 0 returns to MainActivity on tab 2.
 * Any other code shows errMsg text when there is one.
 */
package com.tencent.lightalk.account.qq;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.service.login.LoginCallbackAdapter;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.qphone.base.util.QLog;

import oicq.wlogin_sdk.tools.ErrMsg;

class LoginQQLoginObserver extends LoginCallbackAdapter {
    final LoginQQActivity loginActivity;

    LoginQQLoginObserver(LoginQQActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onLoginResult(boolean bSuccess, String uin, String uToken, int code, ErrMsg errMsg) {
        if (QLog.isColorLevel()) {
            QLog.d(RegisterBaseActivity.TAG, 2,
                    "LoginQQActivity QCallLoginObserver.OnQCallLogin code=" + code + " errMsg=" + errMsg);
        }
        // A result that arrives after the activity began closing is logged and ignored, so no
        // activity is started from a dying screen.
        if (loginActivity.isFinishing()) {
            if (QLog.isColorLevel()) {
                QLog.d(RegisterBaseActivity.TAG, 2, "LoginQQActivity isFinishing");
            }
            return;
        }
        loginActivity.dismissWaitDialogAsync();
        switch (code) {
            case 0:
                Intent intent = new Intent(loginActivity.getApplicationContext(), MainActivity.class);
                Bundle args = new Bundle();
                // The tab index sits inside a nested Bundle under "k_main_args", the same shape
                // RunTimeBindQQActivity.gotoMainTab builds.
                args.putInt("currentTab", 2);
                intent.putExtra("k_main_args", args);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the
                // activities stacked above it, this login screen included.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                loginActivity.startActivity(intent);
                ActivityAnimUtil.applyTransition(loginActivity, true,true);
                AccountNameUtils.reset();
                break;
            default:
                // With a null errMsg the user sees nothing but the closed wait dialog.
                if (errMsg != null) {
                    loginActivity.showTitle(errMsg.c(), 1);
                }
                break;
        }
    }
}
