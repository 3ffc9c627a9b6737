/*
 * On click, asks accountManager for a new verify code for the number typed in accountEdit, passing
 * the activity's loginListener as the callback.
 */
package com.tencent.lightalk.account.qq;

import android.view.View;

class LoginQQSubmitClickListener implements View.OnClickListener {
    final LoginQQActivity loginActivity;

    LoginQQSubmitClickListener(LoginQQActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.accountManager.refreshVerifyCode(loginActivity.accountEdit.getText().toString(),
                loginActivity.loginListener);
    }
}
