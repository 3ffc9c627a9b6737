package com.tencent.lightalk.account.login;

import android.view.View;

/**
 * Asks for another picture for the same room; the answer swaps the picture in the open dialog.
 */
class RefreshClickListener implements View.OnClickListener {
    final GuestVerifyDialog activity;

    RefreshClickListener(GuestVerifyDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginService.guestRefreshCaptcha(activity.roomId, 0L, activity.loginCallback);
    }
}
