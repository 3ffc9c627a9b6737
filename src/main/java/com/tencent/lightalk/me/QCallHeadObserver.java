/*
 * Refreshes MeDetailFragment's avatar when a head download succeeds for the fragment's own uin.
 * faceDecoder is asked to refresh that head with type 16, and faceDrawable's drawable then becomes
 * headView's background. Results for other uins and failures are only logged.
 */
package com.tencent.lightalk.me;

import android.graphics.drawable.Drawable;

import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;
import com.tencent.qphone.base.util.QLog;

class QCallHeadObserver extends HeadCallbackAdapter {

	final MeDetailFragment fragment;

	QCallHeadObserver(MeDetailFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 更新头像时候监听头像下载结果
	 */
	@Override
	protected void onUrlResult(boolean success, String uin) {
		if (QLog.isColorLevel()) {
			QLog.d("MeDetailFragment", 2, "QQHeadObserver onUpdateQCallHead isSuccess->" + success + "\t uin->" + uin);
		}
		if (success) {
			// The uin comes from the callback and is dereferenced on success.
			if (uin.equals(fragment.uin)) {
				fragment.faceDecoder.refreshHead(fragment.uin, 16);
				// Reads faceDrawable after refreshHead; the background is left unchanged when it is
				// null.
				if (fragment.faceDrawable != null) {
					Drawable drawable = fragment.faceDrawable.getDrawable();
					fragment.headView.setBackgroundDrawable(drawable);
				}
			}
		} else {
			if (QLog.isColorLevel()) {
				QLog.d("MeDetailFragment", 2, "QQHeadObserver onUpdateQCallHead fail!!!");
			}
		}
	}

}
