package com.tencent.lightalk.account.login;

import android.content.DialogInterface;

/**
 * Gives up the guest sign-in: the answer still on its way is no longer heard, and the screen
 * closes without a result.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final GuestVerifyDialog activity;

    CancelClickListener(GuestVerifyDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loginService.releaseCallback();
        activity.setResult(GuestVerifyDialog.RESULT_CANCELED);
        activity.finish();
    }
}
