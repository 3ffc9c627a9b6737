/*
 * Dialog button handler whose onClick runs no code; it keeps a reference to the
 * LoginQQAuthCallback that created it.
 */
package com.tencent.lightalk.account.qq;

import android.content.DialogInterface;

class LoginQQNoOpDialogListener implements DialogInterface.OnClickListener {
    final LoginQQAuthCallback authCallback;

    LoginQQNoOpDialogListener(LoginQQAuthCallback callback) {
        authCallback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
