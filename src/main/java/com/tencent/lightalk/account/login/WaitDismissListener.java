package com.tencent.lightalk.account.login;

import android.content.DialogInterface;

/**
 * The wait dialog closed. When it is still the screen's current one, the user backed out of the
 * wait: the sign-in is given up and the screen closes. showWaitDialog and dismissWaitDialog
 * replace or clear the field before this runs, so their dismissals end nothing.
 */
class WaitDismissListener implements DialogInterface.OnDismissListener {
    final GuestVerifyDialog activity;

    WaitDismissListener(GuestVerifyDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.waitDialog == dialog && !activity.isFinishing()) {
            activity.waitDialog = null;
            activity.loginService.releaseCallback();
            activity.finish();
        }
    }
}
