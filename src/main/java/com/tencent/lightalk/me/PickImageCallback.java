/*
 * Bridges the image picker to the avatar fragment: each successfully picked image path is handed
 * to uploadAvatar.
 */
package com.tencent.lightalk.me;

import android.text.TextUtils;

import com.tencent.lightalk.gallery.picker.ImagePickerHelper;
import com.tencent.qphone.base.util.QLog;

class PickImageCallback implements ImagePickerHelper.ResultCallback {
    final MeSettingAvatarFragment fragment;

    PickImageCallback(MeSettingAvatarFragment avatarFragment) {
        fragment = avatarFragment;
    }

    @Override
    public void onImagePicked(boolean success, int requestCode, String imagePath) {
        if (QLog.isColorLevel()) {
            QLog.d("MeSettingAvatarFragment", 2, "onPickImage|isSuccess:" + success + ",code:" + requestCode + ",path:" + imagePath);
        }
        // Failed picks and empty or null paths are dropped; requestCode is only logged.
        if (success && !TextUtils.isEmpty(imagePath)) {
            fragment.uploadAvatar(imagePath);
        }
    }
}
