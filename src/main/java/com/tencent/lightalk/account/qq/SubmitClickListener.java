/*
 * Asks the login manager for a new verify-code image for the activity's QQ number. The reply goes
 * to the activity's loginCallback.
 */
package com.tencent.lightalk.account.qq;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final RunTimeBindQQActivity activity;

    SubmitClickListener(RunTimeBindQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.qqLoginManager.refreshVerifyCode(activity.qqNumber, activity.loginCallback);
    }
}
