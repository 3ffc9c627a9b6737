/*
 * Click handler that has the screen's camera picker switch between the front and back cameras.
 */
package com.tencent.lightalk.account.register;

import android.view.View;

/**
 * 前后摄像头切换
 */
class SwitchCameraClickListener implements View.OnClickListener {

    final RegisterCameraShootActivity activity;

    SwitchCameraClickListener(RegisterCameraShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cameraPicker.switchCamera();
    }
}
