/*
 * Click handler that closes the camera screen without a picture.
 */
package com.tencent.lightalk.account.register;

import android.view.View;

import com.tencent.mobileqq.utils.ActivityAnimUtil;

/**
 * 取消拍照，关闭界面
 */
class CancelClickListener implements View.OnClickListener {

    final RegisterCameraShootActivity activity;

    CancelClickListener(RegisterCameraShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No result is set, so the caller gets RESULT_CANCELED.
        activity.finish();
        // Runs after finish, so the closing screen leaves with the transition ActivityAnimUtil
        // applies for these flags.
        ActivityAnimUtil.applyTransition(activity, true, false);
    }
}
