/*
 * Click handler that leaves LoginQQActivity through exitWithAnimation, whichever view was clicked.
 */
package com.tencent.lightalk.account.qq;

import android.view.View;

class LoginQQButtonClickListener implements View.OnClickListener {
    final LoginQQActivity loginActivity;

    LoginQQButtonClickListener(LoginQQActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.exitWithAnimation();
    }
}
