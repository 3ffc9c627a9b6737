/*
 * Maps the account-query result for LoginQQWarnActivity onto the verify-code step. Codes 0 and 1
 * both close the wait dialog and call jumpToVerifyCode with different argument pairs. Any other
 * code shows extraInfo, or a fallback string when it is empty. The isFinishing check keeps a late
 * result from touching a closing activity.
 */
package com.tencent.lightalk.account.qq;

import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.service.login.RegisterCallbackAdapter;
import com.tencent.qphone.base.util.QLog;

class LoginQQWarnAccountObserver extends RegisterCallbackAdapter {
    final LoginQQWarnActivity warnActivity;

    LoginQQWarnAccountObserver(LoginQQWarnActivity activity) {
        warnActivity = activity;
    }

    @Override
    public void onQueryAccountResult(boolean bSuccess, int code, String extraInfo) {
        if (QLog.isColorLevel()) {
            QLog.d(RegisterBaseActivity.TAG, 2,
                    "LoginQQWarnActivity OnQueryAccount code: " + code + " msg=" + extraInfo);
        }

        if (warnActivity.isFinishing()) {
            return;
        }
        switch (code) {
            case 0:
                warnActivity.dismissWaitDialogAsync();
                // Codes 0 and 1 differ only in the pair passed here, (6, 2) versus (7, 1).
                warnActivity.jumpToVerifyCode(6, 2);
                break;
            case 1:
                warnActivity.dismissWaitDialogAsync();
                warnActivity.jumpToVerifyCode(7, 1);
                break;
            default:
                warnActivity.dismissWaitDialogAsync();
                // An empty or null extraInfo falls back to the get_verifycode_failed resource.
                if (TextUtils.isEmpty(extraInfo)) {
                    warnActivity.showTitleRes(R.string.get_verifycode_failed, 1);
                } else {
                    warnActivity.showTitle(extraInfo, 1);
                }
                break;
        }
    }
}
