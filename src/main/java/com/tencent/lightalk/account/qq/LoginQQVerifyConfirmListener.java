/*
 * Confirm button of the verify-code dialog. With a non-empty code in inputEdit, it submits the
 * account and the code, shows the sending wait dialog and closes the verify dialog. An empty field
 * leaves the dialog open and sends nothing.
 */
package com.tencent.lightalk.account.qq;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.tencent.lightalk.R;

class LoginQQVerifyConfirmListener implements DialogInterface.OnClickListener {
    final LoginQQActivity loginActivity;

    LoginQQVerifyConfirmListener(LoginQQActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(loginActivity.inputEdit.getText())) {
            loginActivity.accountManager.submitVerifyCode(loginActivity.accountEdit.getText().toString(),
                    loginActivity.inputEdit.getText().toString(), loginActivity.loginListener);
            loginActivity.showWaitDialog(R.string.register_sending_verify_code);
            loginActivity.dismissDialog();
        }
    }
}
