/*
 * Receives the result of the avatar upload over HTTP. Both success and failure call
 * AvatarUploader.clear. Success only logs the status and body, while failure also shows the
 * avatar_upload_failed toast on the info activity.
 */
package com.tencent.lightalk.account.register;

import static com.tencent.lightalk.account.RegisterBaseActivity.TAG;

import com.tencent.lightalk.R;
import com.tencent.lightalk.http.HttpCallback;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import org.apache.http.Header;

import unnamed.AvatarUploader;

/**
 * 头像上传结果回调
 */
class RegisterInfoAvatarUploadCallback extends HttpCallback {

    final RegisterInfoActivity activity;

    RegisterInfoAvatarUploadCallback(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, android.util.Log.VERBOSE,
                    "uploadAvatar onSuccess code:" + statusCode
                            + " content: " + responseBody);
        }
        // A successful upload gives the user no feedback; it is only logged when color logging is
        // on.
        AvatarUploader.clear();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, android.util.Log.VERBOSE,
                    "uploadAvatar onFailure error:" + error.getMessage()
                            + " content: " + content);
        }
        AvatarUploader.clear();
        // Only the failure path tells the user; the toast uses the info activity as its context.
        CustomToast.makeToastResource(this.activity, 1,
                R.string.avatar_upload_failed, 0).show();
    }
}
