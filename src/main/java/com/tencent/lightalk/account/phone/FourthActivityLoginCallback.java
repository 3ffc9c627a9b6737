/*
 * Handles the fourth step's two results for the new phone number: resending its code and
 * submitting the code the user entered. A successful resend restarts the 60-second countdown,
 * while a failed one shows the value of errMsg.c(). A successful submission for a number that is
 * not the old one shows a success toast and closes this step. A failed submission goes to the
 * activity's handleVerifyResult.
 */
package com.tencent.lightalk.account.phone;

import com.tencent.lightalk.R;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.qphone.base.util.QLog;

import oicq.wlogin_sdk.tools.ErrMsg;

class FourthActivityLoginCallback extends WtLoginCallbackAdapter {
    final MeDetailPhoneFourthActivity activity;

    FourthActivityLoginCallback(MeDetailPhoneFourthActivity act) {
        activity = act;
    }

    @Override
    public void onStatusResult(boolean isSucc, int ret, String mobile, int msgCnt, int timelimit, ErrMsg errMsg) {
        if (QLog.isColorLevel()) {
            QLog.d(MeDetailPhoneFourthActivity.TAG, 2, "===============step4:新手机号码重新提交验证码验证回调================");
            QLog.d(MeDetailPhoneFourthActivity.TAG, 2, "isSucc->" + isSucc + " ret->" + ret + " mobile->" + mobile
                    + " msgCnt->" + msgCnt + " timeLimit->" + timelimit + "\n errMsg->" + errMsg.c());
        }
        // Closed before either outcome of the resend is handled.
        activity.dismissWaitDialog();

        if (isSucc) {
            // The field is set before startCountdown because the countdown runnable reads and
            // decrements this same field each tick.
            activity.countdown = 60;
            activity.startCountdown(activity.countdown);
        } else {
            // showToast returns without showing anything when this value is null or empty.
            activity.showToast(errMsg.c(), 1);
        }
    }

    @Override
    public void onPasswordResult(boolean isSucc, int ret, String mobile, boolean isOldMobile, String cookieIn,
            ErrMsg errMsg) {
        if (QLog.isColorLevel()) {
            QLog.d(MeDetailPhoneFourthActivity.TAG, 2,
                    "===============step4:新手机号提交验证码回调================");
            QLog.d(MeDetailPhoneFourthActivity.TAG, 2, "isSucc->" + isSucc + " ret->" + ret + " mobile->" + mobile
                    + " isOldMobile->" + isOldMobile + "\n errMsg->" + errMsg.c());
        }
        if (isSucc) {
            // A success flagged as the old number gives no toast and no finish.
            if (!isOldMobile) {
                // The toast is queued before finish, so it still appears after the activity
                // closes.
                activity.showToastById(R.string.rebind_phone_succ, 2);
                activity.finish();
            }

        } else {
            activity.handleVerifyResult(errMsg.c());
        }
    }

}
