/*
 * Runs once per second on the activity's handler to count down the resend button. Each run
 * decrements activity.countdownSeconds, shows the remaining seconds and reposts itself. When the
 * count is 1, it restores the plain label and enables the button without reposting.
 */
package com.tencent.lightalk.account.login;

import com.tencent.lightalk.R;

class ResendCountdownTask implements Runnable {

    /**
     * 所属的 Activity 实例.
     */
    final LoginVerifyCodeActivity activity;

    /**
     * 构造方法.
     *
     * @param activity 所属的 Activity 实例
     */
    ResendCountdownTask(LoginVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The check happens before the decrement. Starting from 3, the runs show (2), then (1),
        // then the plain label, so (0) is never displayed.
        if (activity.countdownSeconds == 1) {
            activity.resendButton.setText(R.string.register_verify_code_resend);
            activity.resendButton.setEnabled(true);
            activity.resendButton.setClickable(true);
        } else {
            activity.countdownSeconds--;
            activity.resendButton.setEnabled(false);
            activity.resendButton.setText(activity.getString(
                    R.string.register_verify_code_resend) + "(" + activity.countdownSeconds + ")");
            activity.handler.postDelayed(this, 1000L);
        }
    }

} // end class ResendCountdownTask
