/*
 * Passes the image chosen in the picker on to the fragment's avatar upload, logging every result
 * at colour level. Failed picks and null or empty paths are dropped without any message.
 */
package com.tencent.lightalk.me;

import android.text.TextUtils;

import com.tencent.lightalk.gallery.picker.ImagePickerHelper;
import com.tencent.qphone.base.util.QLog;

class ImagePickListener implements ImagePickerHelper.ResultCallback {
    final MeDetailFragment fragment;

    ImagePickListener(MeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImagePicked(boolean succ, int action, String path) {
        if (QLog.isColorLevel()) {
            QLog.d("MeDetailFragment", 2, "onPickImage|isSuccess:" + succ
                    + ",code:" + action + ",path:" + path);
        }
        if (succ && !TextUtils.isEmpty(path)) {
            fragment.uploadAvatar(path);
        }
    }
}
