package com.tencent.lightalk.account.login;

import com.tencent.lightalk.R;

/**
 * A wrong code: counted, the wait closes, the input is cleared and the user is told.
 */
class VerifyFailedTask implements Runnable {
    final GuestVerifyDialog activity;

    VerifyFailedTask(GuestVerifyDialog activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.retryCount++;
        activity.dismissWaitDialog();
        if (activity.inputEdit != null) {
            activity.inputEdit.setText("");
        }
        activity.showTitle(activity.getString(R.string.login_verifycode_failed), 1);
    }
}
