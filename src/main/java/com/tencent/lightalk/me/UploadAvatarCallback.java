/*
 * Receives the result of an avatar upload for MeDetailFragment. Both outcomes tell AvatarUploader
 * that the upload has finished. On success the fragment's avatarBitmap is shown in headView, and
 * head type 16 is announced as changed and then fetched again for the fragment's uin. On failure
 * an error toast appears only while the fragment is attached to a MainActivity.
 */
package com.tencent.lightalk.me;

import android.widget.Toast;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.http.HttpCallback;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import org.apache.http.Header;

import unnamed.AvatarUploader;

class UploadAvatarCallback extends HttpCallback {
	final MeDetailFragment fragment;

	UploadAvatarCallback(MeDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int response, Header[] headers, String responseString) {
		if (QLog.isColorLevel()) {
			QLog.d("MeDetailFragment", 2, "===========MeDetailActivity uploadAvatar onSuccess============");
			QLog.d("MeDetailFragment", 2, "uploadAvatar onSuccess code:" + response + " content: " + responseString);
		}
		// The local bitmap is shown at once, before the refetch below returns the server's copy.
		fragment.headView.setImageBitmap(fragment.avatarBitmap);

		AvatarUploader.onUploadFinished();
		fragment.qcallManager.notifyHeadChanged(16, fragment.uin);
		fragment.qcallManager.fetchHead(16, fragment.uin);
	}

	@Override
	public void onFailure(Throwable throwable, String reason) {
		if (QLog.isColorLevel()) {
			QLog.d("MeDetailFragment", 2, "===========MeDetailActivity uploadAvatar onFail=============");
			QLog.d("MeDetailFragment", 2, "uploadAvatar onFailure error:" + throwable.getMessage() + " content: " + reason);
		}
		AvatarUploader.onUploadFinished();
		// getActivity returns null once the fragment is detached, and the instanceof check also
		// requires the host to be MainActivity.
		if (fragment.getActivity() != null && fragment.getActivity() instanceof MainActivity) {
			CustomToast.makeToastResource(fragment.getActivity(), 1, R.string.upload_avatar_error, Toast.LENGTH_LONG).showToastAndGet((int) fragment.getResources().getDimension(R.dimen.title_bar_height));
		}
	}
}
