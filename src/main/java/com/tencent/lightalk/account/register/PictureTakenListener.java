/*
 * Receives the camera picker's answer after a shot. A failure keeps the screen open and turns the
 * shutter back on. A good path either opens the random chat card preview or ends the screen with
 * the path as its result.
 */
package com.tencent.lightalk.account.register;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.gallery.picker.CameraViewHolder;
import com.tencent.lightalk.randomchat.RandomChatCardTakePhotoPreview;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

/**
 * 拍照完成：随机聊天名片先进入预览（结果在 onActivityResult 的 1000 里转交），
 * 其他情况直接把照片路径作为结果返回
 */
class PictureTakenListener implements CameraViewHolder.TakePhotoCallback {

    final RegisterCameraShootActivity activity;

    PictureTakenListener(RegisterCameraShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhotoFinished(boolean success, String path) {
        if (QLog.isColorLevel()) {
            QLog.d("Camera", 2, "RegisterCameraShootActivity onTakePhotoFinished|success:" + success + ",path:" + path);
        }
        // A false flag and a null or empty path both count as a failed shot.
        if (!success || TextUtils.isEmpty(path)) {
            // The screen stays open for another try.
            CustomToast.makeToastRes(activity, R.string.camera_error_tips, 0).show();
            // ShootClickListener disabled the shutter before the shot; without this the user could
            // not take another picture.
            activity.shootButton.setEnabled(true);
            return;
        }
        if (activity.isFromRandomChatCard) {
            Intent intent = new Intent(activity, RandomChatCardTakePhotoPreview.class);
            intent.putExtra("PhotoConst.SINGLE_PHOTO_PATH", path);
            // The screen stays open; the preview's answer comes back under
            // RandomChatCardTakePhotoPreview.REQUEST_CODE.
            activity.startActivityForResult(intent, RandomChatCardTakePhotoPreview.REQUEST_CODE);
        } else {
            Intent result = new Intent();
            result.putExtra("PhotoConst.SINGLE_PHOTO_PATH", path);
            // The caller reads the path under the same extra key the preview gets, and RESULT_OK
            // tells it apart from a cancel.
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }
}
