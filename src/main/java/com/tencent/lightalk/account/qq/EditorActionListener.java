/*
 * Lets the keyboard's Done action start the QQ login when both the account and password fields
 * hold text.
 */
package com.tencent.lightalk.account.qq;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final RunTimeBindQQActivity activity;

    EditorActionListener(RunTimeBindQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returns true only when login was started. Any other editor action, or an empty field,
        // falls back to the framework's default handling.
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!TextUtils.isEmpty(activity.accountEdit.getText())
                    && !TextUtils.isEmpty(activity.pwdEdit.getText())) {
                activity.doLogin();
                result = true;
            }
        }
        return result;
    }
}
