/*
 * Dialog button handler that closes LoginQQActivity's current dialog through dismissDialog,
 * ignoring which button was pressed.
 */
package com.tencent.lightalk.account.qq;

import android.content.DialogInterface;

class LoginQQDismissListener implements DialogInterface.OnClickListener {
    final LoginQQActivity loginActivity;

    LoginQQDismissListener(LoginQQActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        loginActivity.dismissDialog();
    }
}
