/*
 * Receives the register-info result during login verification. When the sub command is zero it
 * asks the activity's accountManager to bind the returned qqUin to the activity's country code and
 * phone number, using the activity's callback. Any other sub command shows an error through the
 * activity and uses a fixed failure string when the server message is empty.
 */
package com.tencent.lightalk.account.login;

import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.qphone.base.util.QLog;

class QQBindingObserver extends WtLoginCallbackAdapter {

    /**
     * 所属的 Activity 实例.
     */
    final LoginVerifyCodeActivity activity;

    /**
     * 构造方法.
     *
     * @param activity 所属的 Activity 实例
     */
    QQBindingObserver(LoginVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegisterInfo(boolean success, int subCmd, long qqUin, long size, String info,
                               long responseId, String errMsg) {
        if (QLog.isColorLevel()) {
            QLog.d(RegisterBaseActivity.TAG, 2,
                    "LoginVerifyCodeActivity OnQCallDoQQBinding code: " + subCmd
                            + " msg=" + errMsg);
        }
        // A finishing activity gets neither a binding call nor an error message; only the log line
        // above is still written.
        if (activity.isFinishing()) {
            return;
        }
        switch (subCmd) {
            case 0:
                activity.accountManager.bindQqAccount(activity.countryCode, activity.phoneNum, qqUin, false, activity.callback);
                break;
            default:
                if (TextUtils.isEmpty(errMsg)) {
                    LoginVerifyCodeActivity.showErrorMessage(activity, activity.getString(R.string.bind_qq_failed));
                } else {
                    LoginVerifyCodeActivity.showErrorMessage(activity, errMsg);
                }
                break;
        }
    }

} // end class QQBindingObserver
