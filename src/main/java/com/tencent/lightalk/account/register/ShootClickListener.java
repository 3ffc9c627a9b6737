package com.tencent.lightalk.account.register;

import android.graphics.Rect;
import android.view.View;

import unnamed.AvatarUploader;

/**
 * 拍照：圆框在屏幕上的区域就是裁剪框，照片存到新的拍照路径
 */
class ShootClickListener implements View.OnClickListener {

    final RegisterCameraShootActivity activity;

    ShootClickListener(RegisterCameraShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Disabled before the shot, so one tap takes one picture; a failed shot enables it again
        // (PictureTakenListener).
        activity.shootButton.setEnabled(false);
        Rect frameRect = new Rect();
        activity.circleView.getGlobalVisibleRect(frameRect);
        activity.cameraPicker.takePhoto(AvatarUploader.createCapturePath(), frameRect);
    }
}
