/*
 * Finishes an avatar upload started by the avatar fragment. On success it shows the bitmap the
 * fragment already holds, then announces and refetches the uin's head of type 16 so other views
 * catch up. On failure it shows an error toast, but only while the fragment is attached to a
 * MainActivity.
 */
package com.tencent.lightalk.me;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.http.HttpCallback;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import org.apache.http.Header;

import unnamed.AvatarUploader;

/**
 * Result handler for an avatar upload. Both outcomes dismiss the progress dialog and call
 * AvatarUploader.onUploadFinished().
 */
class AvatarUploadCallback extends HttpCallback {
    final MeSettingAvatarFragment fragment;

    AvatarUploadCallback(MeSettingAvatarFragment avatarFragment) {
        fragment = avatarFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        if (QLog.isColorLevel()) {
            QLog.d("MeSettingAvatarFragment", 2, "===========MeDetailActivity uploadAvatar onSuccess============");
            QLog.d("MeSettingAvatarFragment", 2, "uploadAvatar onSuccess code:" + statusCode + " content: " + responseBody);
        }
        fragment.dismissProgressDialog();
        // Shows fragment.avatarBitmap, the bitmap held locally, not anything parsed from
        // responseBody, which is only logged.
        fragment.avatarImageView.setImageBitmap(fragment.avatarBitmap);
        AvatarUploader.onUploadFinished();
        // Notify first, then fetch: listeners learn the head changed, and a fresh copy is
        // requested for the same type 16 and uin.
        fragment.avatarService.notifyHeadChanged(16, fragment.uin);
        fragment.avatarService.fetchHead(16, fragment.uin);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        if (QLog.isColorLevel()) {
            QLog.d("MeSettingAvatarFragment", 2, "===========MeDetailActivity uploadAvatar onFail=============");
            QLog.d("MeSettingAvatarFragment", 2, "uploadAvatar onFailure error:" + error.getMessage() + " content: " + content);
        }
        fragment.dismissProgressDialog();
        AvatarUploader.onUploadFinished();
        // getActivity() returns null once the fragment is detached, so the toast is skipped then;
        // it is also skipped for any host other than MainActivity. The title bar height is passed
        // to showToastAndGet as whole pixels.
        if (fragment.getActivity() != null && fragment.getActivity() instanceof MainActivity) {
            CustomToast.makeToastResource(fragment.getActivity(), 1, R.string.upload_avatar_error, 1)
                    .showToastAndGet((int) fragment.getResources().getDimension(R.dimen.title_bar_height));
        }
    }
}
