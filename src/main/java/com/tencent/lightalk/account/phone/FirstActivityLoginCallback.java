/*
 * Receives the result of asking for a verification code to be sent to the old phone number, and
 * moves the first step along. The wait dialog is closed in both outcomes. Success advances to the
 * second step, and failure shows a fixed toast.
 */
package com.tencent.lightalk.account.phone;

import com.tencent.lightalk.R;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.qphone.base.util.QLog;

import oicq.wlogin_sdk.tools.ErrMsg;

class FirstActivityLoginCallback extends WtLoginCallbackAdapter {
    final MeDetailPhoneFirstActivity activity;
    
    FirstActivityLoginCallback(MeDetailPhoneFirstActivity act) {
        activity = act;
    }
    
    @Override
    public void onSmsResult(boolean isSucc, int ret, String mobile, int msgCnt, int timelimit, ErrMsg errMsg) {
        // The step banner and the raw callback fields are logged only when colour-level logging is
        // on.
        if (QLog.isColorLevel()) {
            QLog.d("MeDetailPhoneFirstActivity", 2,
                    "============step1：旧手机号码请求发送验证码 回调结果============");
            QLog.d("MeDetailPhoneFirstActivity", 2, "isSucc->" + isSucc + "\t ret->" + ret + "\t mobile->" + mobile + "\t msgCnt" +"->" + msgCnt
                    + "\t timeLimit->" + timelimit + "\n + errMsg->" + errMsg.c());
        }
        // Closing first means the spinner is gone before the activity navigates or shows a toast.
        activity.dismissWaitDialog();
        if (isSucc) {
            activity.goToSecondStep();
        } else {
            // A fixed resource string is shown here, not the value of errMsg.c().
            activity.showToastById(R.string.get_verifycode_failed, 1);
        }
    }
    
}
