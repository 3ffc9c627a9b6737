/*
 * Close button for LoginQQWarnActivity: finishes it, then applies its transition through
 * ActivityAnimUtil with the arguments true and false.
 */
package com.tencent.lightalk.account.qq;

import android.view.View;

import com.tencent.mobileqq.utils.ActivityAnimUtil;

class LoginQQWarnCloseListener implements View.OnClickListener {
    final LoginQQWarnActivity warnActivity;

    LoginQQWarnCloseListener(LoginQQWarnActivity activity) {
        warnActivity = activity;
    }

    @Override
    public void onClick(View v) {
        warnActivity.finish();
        ActivityAnimUtil.applyTransition(warnActivity, true,false);
    }
}
