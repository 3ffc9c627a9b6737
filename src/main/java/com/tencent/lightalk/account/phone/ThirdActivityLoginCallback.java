package com.tencent.lightalk.account.phone;

import android.content.Intent;

import com.tencent.lightalk.R;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.qphone.base.util.QLog;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Handles the reply to the third step's request for a code to be sent to the new number. On
 * success it opens the fourth step with the number reported by the callback and closes this step.
 * On failure it shows the value of errMsg.c(), or a fixed message when that value is null or
 * empty.
 */
class ThirdActivityLoginCallback extends WtLoginCallbackAdapter {
    final MeDetailPhoneThirdActivity activity;

    ThirdActivityLoginCallback(MeDetailPhoneThirdActivity act) {
        activity = act;
    }

    @Override
    public void onVerifyCodeResult(boolean isSucc, int ret, String mobile, int msgCnt, int timelimit, ErrMsg errMsg) {
        if (QLog.isColorLevel()) {
            QLog.d("MeDetailPhoneThirdActivity", 2, "================step3:新手机号码请求下发验证码回调===============");
            QLog.d("MeDetailPhoneThirdActivity", 2, "isSucc->" + isSucc + " ret->" + ret + " mobile->" + mobile
                    + " msgCnt->" + msgCnt + " timeLimit->" + timelimit + "\n errMsg->" + errMsg.c());
        }
        activity.dismissWaitDialog();

        if (isSucc) {
            Intent intent = new Intent(activity, MeDetailPhoneFourthActivity.class);
            // The mobile value from the callback is passed under key_intent_phone, not the text
            // from the edit field.
            intent.putExtra("key_intent_phone", mobile);
            activity.startActivity(intent);
            ActivityAnimUtil.applyTransition(activity, true, true);
            // Finished after startActivity, so this step is not left in the back stack beneath the
            // fourth step.
            activity.finish();
        } else {
            if (errMsg.c() != null && !errMsg.c().equals("")) {
                activity.showToast(errMsg.c(), 1);
            } else {
                activity.showToastById(R.string.get_verifycode_failed, 1);
            }
        }
    }

}
