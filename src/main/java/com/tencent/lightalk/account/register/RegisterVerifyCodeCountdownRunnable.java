/*
 * Counts down the resend delay on the verify-code screen, once a second, by reposting itself on
 * the activity's handler.
 */
package com.tencent.lightalk.account.register;

import com.tencent.lightalk.R;

/**
 * 重新获取短信验证码的倒计时Runnable
 */
class RegisterVerifyCodeCountdownRunnable implements Runnable {

    final RegisterVerifyCodeActivity activity;

    RegisterVerifyCodeCountdownRunnable(RegisterVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The countdown stops at 1 without decrementing. Starting at 3, it shows (2), then (1),
        // then the plain resend text, enabled and clickable. secondsLeft must be at least 1 on the
        // first run, because the loop ends only when it equals exactly 1.
        if (this.activity.secondsLeft == 1) {
            this.activity.resendView.setText(R.string.register_verify_code_resend);
            this.activity.resendView.setEnabled(true);
            this.activity.resendView.setClickable(true);
        } else {
            this.activity.secondsLeft--;
            this.activity.resendView.setEnabled(false);
            this.activity.resendView.setText(this.activity.getString(R.string.register_verify_code_resend) + "("
                    + this.activity.secondsLeft + ")");
            this.activity.handler.postDelayed(this, 1000L);
        }
    }
}
