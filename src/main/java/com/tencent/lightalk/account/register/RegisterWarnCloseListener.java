/*
 * Handles the close button on the warning screen. It finishes the activity and applies the closing
 * transition, but unlike the other close listeners it reports no statistics event.
 */
package com.tencent.lightalk.account.register;

import android.view.View;

import com.tencent.mobileqq.utils.ActivityAnimUtil;

/**
 * 关闭按钮点击监听
 */
class RegisterWarnCloseListener implements View.OnClickListener {

    final RegisterWarnActivity activity;

    RegisterWarnCloseListener(RegisterWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        ActivityAnimUtil.applyTransition(this.activity, true, false);
    }
}
