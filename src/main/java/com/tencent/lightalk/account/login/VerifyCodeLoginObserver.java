/*
 * Turns login-service results into actions on the login verify-code screen. Each callback first
 * builds an error text from ErrMsg, logs it when color logging is on, and returns early if the
 * activity is finishing. A verify-code success binds the returned qqUin through accountManager. A
 * login result cancels pending requests and then completes login, shows a verify dialog or shows
 * an error. A refresh-code result restarts the resend countdown from 60 whatever the outcome, and
 * an account check only surfaces failures.
 */
package com.tencent.lightalk.account.login;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.service.login.LoginCallbackAdapter;
import com.tencent.qphone.base.util.QLog;

import oicq.wlogin_sdk.tools.ErrMsg;

class VerifyCodeLoginObserver extends LoginCallbackAdapter {

    /**
     * 所属的 Activity 实例.
     */
    final LoginVerifyCodeActivity activity;

    /**
     * 构造方法.
     *
     * @param activity 所属的 Activity 实例
     */
    VerifyCodeLoginObserver(LoginVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifyCodeResult(boolean success, String sid, long qqUin,
                                   String errMsg, int commondID, ErrMsg basicMsgInfo) {
        // The empty default means a missing ErrMsg passes an empty message to showErrorMessage
        // rather than null.
        String errorMsg = "";
        if (basicMsgInfo != null) {
            errorMsg = basicMsgInfo.c();
        }
        if (QLog.isColorLevel()) {
            QLog.d(RegisterBaseActivity.TAG, 2,
                    "LoginVerifyCodeActivity QCallLoginObserver.OnQCallVerifyCode code=" + commondID
                            + " qq:" + qqUin + " errMsg=" + errorMsg);
        }
        if (activity.isFinishing()) {
            return;
        }
        // Zero means success. The activity's own countryCode and phoneNum are sent for binding,
        // not values taken from the callback.
        switch (commondID) {
            case 0:
                activity.accountManager.bindQqAccount(activity.countryCode, activity.phoneNum,
                        qqUin, false, activity.callback);
                break;
            default:
                LoginVerifyCodeActivity.showErrorMessage(activity, errorMsg);
                break;
        }
    }

    @Override
    public void onLoginResult(boolean success, String account, String psw, int commondID,
                              ErrMsg basicMsgInfo) {
        String errorMsg = "";
        if (basicMsgInfo != null) {
            errorMsg = basicMsgInfo.c();
        }
        // Requests are cancelled before the finishing check, so a result that arrives while the
        // screen closes still stops any outstanding account requests.
        activity.accountManager.cancelRequests();
        if (QLog.isColorLevel()) {
            QLog.d(RegisterBaseActivity.TAG, 2,
                    "LoginVerifyCodeActivity QCallLoginObserver.OnQCallLogin code=" + commondID
                            + " errMsg=" + errorMsg);
        }
        if (activity.isFinishing()) {
            if (QLog.isColorLevel()) {
                QLog.d(RegisterBaseActivity.TAG, 2, "LoginVerifyCodeActivity isFinishing");
            }
            return;
        }

        switch (commondID) {
            case 0:
                activity.onLoginSuccess();
                break;
            // Codes 235 and 236 both open the verify dialog. Neither these nor the success branch
            // call dismissWaitDialog here; only the default branch does.
            case 235:
            case 236:
                activity.showVerifyDialog();
                break;
            default:
                activity.dismissWaitDialog();
                LoginVerifyCodeActivity.showErrorMessage(activity, errorMsg);
                break;
        }
    }

    @Override
    public void onCheckAccountResult(boolean success, String sid, String errMsg, int flags,
                                     int checkType, int commondID, ErrMsg basicMsgInfo) {
        // A non-empty ErrMsg text takes priority over errMsg. For example, ErrMsg text "" with
        // errMsg "busy" gives "busy". With no ErrMsg at all, the text is empty even when errMsg
        // has content.
        String errorMsg = errMsg;
        if (basicMsgInfo == null) {
            errorMsg = "";
        } else {
            String basicMsg = basicMsgInfo.c();
            if (!TextUtils.isEmpty(basicMsg)) {
                errorMsg = basicMsg;
            }
        }

        if (QLog.isColorLevel()) {
            QLog.d(RegisterBaseActivity.TAG, 2,
                    "LoginVerifyCodeActivity.OnQCallCheckAccount countryCode="
                            + activity.countryCode + " phoneNum=" + activity.phoneNum
                            + " message:" + errorMsg);
        }
        if (activity.isFinishing()) {
            return;
        }
        switch (commondID) {
            // Success needs no action; any non-zero code shows the error text as a long toast.
            case 0:
                break;
            default:
                activity.showToast(errorMsg, Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void onRefreshCodeResult(boolean success, String sid, String errMsg, int flags,
                                    int checkType, int commondID, ErrMsg basicMsgInfo) {
        String errorMsg = errMsg;
        if (basicMsgInfo == null) {
            errorMsg = "";
        } else {
            String basicMsg = basicMsgInfo.c();
            if (!TextUtils.isEmpty(basicMsg)) {
                errorMsg = basicMsg;
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d(RegisterBaseActivity.TAG, 2,
                    "LoginVerifyCodeActivity QCallLoginObserver.OnQCallRefreshCode"
                            + " code=" + commondID + " errMsg=" + errorMsg);
        }
        if (activity.isFinishing()) {
            return;
        }
        // The wait dialog is dismissed for both outcomes. Both branches also set countdownSeconds
        // to 60, so a failed refresh restarts the countdown exactly like a successful one.
        activity.dismissWaitDialog();
        switch (commondID) {
            case 0:
                activity.countdownSeconds = 60;
                break;
            default:
                activity.showToast(errorMsg, Toast.LENGTH_LONG);
                activity.countdownSeconds = 60;
                break;
        }
        LoginVerifyCodeActivity.startCountdown(activity, activity.countdownSeconds);
    }

} // end class VerifyCodeLoginObserver
