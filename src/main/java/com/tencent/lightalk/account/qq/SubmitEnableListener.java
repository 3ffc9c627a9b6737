/*
 * Enables the login button only while the checkbox is checked and both the account and password
 * fields hold text.
 */
package com.tencent.lightalk.account.qq;

import android.text.TextUtils;
import android.widget.CompoundButton;

class SubmitEnableListener implements CompoundButton.OnCheckedChangeListener {
    final RunTimeBindQQActivity activity;

    SubmitEnableListener(RunTimeBindQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The check runs only when the box is toggled, so later edits to the fields leave the
        // button's state unchanged here.
        if (isChecked) {
            if (!TextUtils.isEmpty(activity.accountEdit.getText())
                    && !TextUtils.isEmpty(activity.pwdEdit.getText())) {
                activity.loginButton.setEnabled(true);
            } else {
                activity.loginButton.setEnabled(false);
            }
        } else {
            activity.loginButton.setEnabled(false);
        }
    }
}
