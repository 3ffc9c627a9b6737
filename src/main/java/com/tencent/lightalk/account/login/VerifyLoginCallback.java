package com.tencent.lightalk.account.login;

import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.service.login.LoginCallbackAdapter;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * The guest sign-in answers for GuestVerifyDialog. An answer with a picture asks for its code; a
 * wrong code brings a new picture. Answers are dropped once the screen is finishing.
 */
class VerifyLoginCallback extends LoginCallbackAdapter {
    final GuestVerifyDialog activity;

    VerifyLoginCallback(GuestVerifyDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onGuestGetAccountResult(boolean isSuccess, int cmd, long qid, long regTime, byte[] captcha,
            String error) {
        if (QLog.isColorLevel()) {
            QLog.d(RegisterBaseActivity.TAG, 2, "GuestVerifyDialog onGuestGetAccountResult cmd=" + cmd + " qid=" + qid);
        }
        if (activity.isFinishing()) {
            return;
        }
        if (cmd == 0) {
            onGuestNumber(qid);
        } else if (captcha != null && captcha.length > 0) {
            activity.showVerifyCodeAsync(captcha);
        } else {
            onFailed(cmd, error);
        }
    }

    @Override
    public void onGuestVerifyCaptchaResult(boolean isSuccess, int cmd, long qid, long regTime, byte[] captcha,
            String error) {
        if (QLog.isColorLevel()) {
            QLog.d(RegisterBaseActivity.TAG, 2, "GuestVerifyDialog onGuestVerifyCaptchaResult cmd=" + cmd);
        }
        if (activity.isFinishing()) {
            return;
        }
        if (cmd == 0) {
            onGuestNumber(qid);
        } else if (captcha != null && captcha.length > 0) {
            // a wrong code: the answer carries the next picture
            activity.onVerifyFailed();
            activity.showVerifyCodeAsync(captcha);
        } else {
            onFailed(cmd, error);
        }
    }

    @Override
    public void onGuestRefreshCaptchaResult(boolean isSuccess, int cmd, byte[] captcha, String error) {
        if (activity.isFinishing()) {
            return;
        }
        if (cmd == 0 && captcha != null && captcha.length > 0) {
            activity.showVerifyCodeAsync(captcha);
        } else {
            activity.showTitle(activity.getString(R.string.refresh_verifycode_failed), 1);
        }
    }

    /** The sign-in through an account saved under the room string. */
    @Override
    public void onLoginResult(boolean isSuccess, String mobile, String uin, int retCode, ErrMsg errMsg) {
        if (activity.isFinishing()) {
            return;
        }
        if (retCode == 0) {
            activity.qid = uin;
            activity.finishWithMemberList(uin, new ArrayList());
        } else {
            onFailed(retCode, errMsg != null ? errMsg.c() : null);
        }
    }

    private void onGuestNumber(long qid) {
        activity.qid = String.valueOf(qid);
        // the guest answer names no members; the caller gets the number and an empty list
        activity.finishWithMemberList(activity.qid, new ArrayList());
    }

    /**
     * A refusal of the service (a positive code) clears the room number on the caller's screen; a
     * timeout or network failure (a negative code) keeps it for another try.
     */
    private void onFailed(int cmd, String error) {
        if (TextUtils.isEmpty(error)) {
            error = activity.getString(R.string.login_visitor_faild);
        }
        activity.finishWithError(error, cmd > 0, cmd);
    }
}
