package com.tencent.lightalk.account.login;

import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Sends the typed code for the room and waits for the answer. Empty input sends nothing.
 */
class OkClickListener implements DialogInterface.OnClickListener {
    final GuestVerifyDialog activity;

    OkClickListener(GuestVerifyDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String code = activity.inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        activity.loginService.guestVerifyCaptcha(activity.roomId, 0L, code, activity.loginCallback);
        activity.showWaitDialog();
    }
}
