/*
 * Receives the image picker's result. On success with a non-empty path, it starts
 * RegisterInfoActivity with all of this screen's intent extras plus the picked path, then finishes
 * the preview. A failure or an empty path is only logged, which leaves the user on the preview
 * screen.
 */
package com.tencent.lightalk.account.register;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.lightalk.gallery.picker.ImagePickerHelper;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.qphone.base.util.QLog;

/**
 * 选图成功后带着图片路径进入信息录入界面
 */
class RegisterCameraPreviewPickImageCallback implements ImagePickerHelper.ResultCallback {

    final RegisterCameraPreviewActivity activity;

    RegisterCameraPreviewPickImageCallback(RegisterCameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(boolean isSuccess, int code, String path) {
        if (QLog.isColorLevel()) {
            QLog.d("RegisterCameraPreviewActivity", android.util.Log.VERBOSE,
                    "onPickImage|isSuccess:" + isSuccess
                            + ",code:" + code + ",path:" + path);
        }

        if (!isSuccess || TextUtils.isEmpty(path)) {
            return;
        }

        Intent intent = new Intent(this.activity, RegisterInfoActivity.class);
        // Copying the incoming extras passes the registration data this screen received on to the
        // info screen.
        intent.putExtras(this.activity.getIntent());
        intent.putExtra("PhotoConst.SINGLE_PHOTO_PATH", path);
        // With SINGLE_TOP and CLEAR_TOP, an existing RegisterInfoActivity in the task is reused
        // and the activities above it are cleared, so no second copy is stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        ActivityAnimUtil.applyTransition(this.activity, true, true);
        // Finishing after startActivity takes the preview screen off the back stack.
        this.activity.finish();
    }
}
