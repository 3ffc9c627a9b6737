/*
 * Handles the second step's two results for the old phone number: resending its code and checking
 * the code the user entered. Both results close the wait dialog first. A successful resend
 * restarts the 60-second countdown. A failed resend shows the value of errMsg.c(), or a fixed
 * string when that value is null or empty. A checked code moves on to the third step only when the
 * result is a success flagged as the old number.
 */
package com.tencent.lightalk.account.phone;

import com.tencent.lightalk.R;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.qphone.base.util.QLog;

import oicq.wlogin_sdk.tools.ErrMsg;

class SecondActivityLoginCallback extends WtLoginCallbackAdapter {
    final MeDetailPhoneSecondActivity activity;

    SecondActivityLoginCallback(MeDetailPhoneSecondActivity act) {
        activity = act;
    }

    @Override
    public void onStatusResult(boolean isSucc, int ret, String mobile, int msgCnt, int timelimit, ErrMsg errMsg) {
        if (QLog.isColorLevel()) {
            QLog.d("MeDetailPhoneSecondActivity", 2, "=========step2：旧手机号请求重新下发验证码回调========");
            QLog.d("MeDetailPhoneSecondActivity", 2, "isSucc->" + isSucc + " ret->" + ret + " mobile->" + mobile
                    + " timeLimit->" + timelimit + "\n errMsg->" + errMsg.c());
        }
        activity.dismissWaitDialog();

        if (isSucc) {
            // Set on the activity before startCountdown because the countdown runnable decrements
            // this same field.
            activity.countdown = 60;
            activity.startCountdown(activity.countdown);
        } else if (errMsg.c() != null && !errMsg.c().equals("")) {
            activity.showToast(errMsg.c(), 1);
        } else {
            activity.showToastById(R.string.rebind_phone_req_code_error, 1);
        }
    }

    @Override
    public void onPasswordResult(boolean isSucc, int ret, String mobile, boolean isOldMobile, String cookieIn,
            ErrMsg errMsg) {
        if (QLog.isColorLevel()) {
            QLog.d("MeDetailPhoneSecondActivity", 2,
                    "===============step2：旧手机号验证验证码回调==============");
            QLog.d("MeDetailPhoneSecondActivity", 2, "isSucc->" + isSucc + " ret->" + ret + " mobile->" + mobile
                    + " isOldMobile->" + isOldMobile + "\n errMsg->" + errMsg.c());
        }
        activity.dismissWaitDialog();

        // A success that is not flagged as the old number is handled the same way as a failure.
        if (isSucc && isOldMobile) {
            activity.goToThirdStep();
        } else {
            activity.handleVerifyResult(errMsg.c());
        }
    }

}
