/*
 * Handles the login result on the verify-code screen. It drops results once the activity is
 * finishing; otherwise it dismisses the wait dialog for every outcome. On code 0 it opens
 * MainActivity on tab 2 with single-top and clear-top and resets AccountNameUtils. Any other code
 * shows the error text as the title.
 */
package com.tencent.lightalk.account.register;

import static com.tencent.lightalk.account.RegisterBaseActivity.TAG;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.service.login.LoginCallbackAdapter;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.qphone.base.util.QLog;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * 验证码输入界面的登录观察者
 */
class RegisterVerifyCodeLoginObserver extends LoginCallbackAdapter {

    final RegisterVerifyCodeActivity activity;

    RegisterVerifyCodeLoginObserver(RegisterVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean isSuccess, String account, String sig, int err,
            ErrMsg errMsg) {
        String message = "";
        // When errMsg is null, message stays empty, so a failure then shows a blank title.
        if (errMsg != null) {
            message = errMsg.c();
        }

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "RegisterVerifyCodeActivity QCallLoginObserver.OnQCallLogin code="
                    + err + " errMsg=" + message);
        }
        if (this.activity.isFinishing()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "RegisterVerifyCodeActivity isFinishing");
            }
            return;
        }
        // Dismissing the dialog before the switch covers both branches.
        this.activity.dismissWaitDialogAsync();
        switch (err) {
            case 0:
                Intent intent = new Intent(this.activity.getApplicationContext(),
                        MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("currentTab", 2);
                intent.putExtra("k_main_args", bundle);
                // When MainActivity is already in the task, CLEAR_TOP closes the screens above it.
                // This method never calls finish itself.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                ActivityAnimUtil.applyTransition(this.activity, true, true);

                // The reset runs only after a successful login.
                AccountNameUtils.reset();
                break;
            default:
                this.activity.showTitle(message, 1);
                break;
        }
    }
}
