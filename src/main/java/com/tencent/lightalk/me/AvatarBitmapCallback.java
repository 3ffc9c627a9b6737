/*
 * Receives decoded head bitmaps from FaceDecoder and paints them onto the avatar fragment's image
 * view, but only for the fragment's own uin.
 */
package com.tencent.lightalk.me;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.qphone.base.util.QLog;

import unnamed.FaceDecoder;

class AvatarBitmapCallback implements FaceDecoder.HeadCallback {
    final MeSettingAvatarFragment fragment;

    AvatarBitmapCallback(MeSettingAvatarFragment avatarFragment) {
        fragment = avatarFragment;
    }

    @Override
    public void onHeadLoaded(String uin, int requestType, byte flag, Bitmap bitmap) {
        if (QLog.isColorLevel()) {
            QLog.d("MeSettingAvatarFragment", 2,
                    "========================MeSettingAvatarFragment=========================\n" +
                            "remianingTasks->0\t type->" + requestType + "\t uin->" + uin + "\t avatar->" + bitmap);
        }
        // Results for any other uin are ignored, and a null bitmap is skipped so the current
        // background stays in place.
        if (uin.equals(fragment.uin) && bitmap != null) {
            // Sets the view's background, not the image content that AvatarUploadCallback sets
            // with setImageBitmap.
            fragment.avatarImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }
}
