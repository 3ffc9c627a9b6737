/*
 * Receives head-image results from the face decoder for a QQ card dialog and paints its avatar
 * view, ignoring results for any other identifier.
 */
package com.tencent.lightalk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import unnamed.FaceDecoder;

class AvatarLoadListener implements FaceDecoder.HeadCallback {
	final QQCardFragment fragment;

	AvatarLoadListener(QQCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHeadLoaded(String identifier, int category, byte imageSize,
			Bitmap bitmap) {
		if (identifier.equals(fragment.uin)) {
			// A null bitmap means no image was loaded, so the default avatar is shown instead.
			if (bitmap != null) {
				fragment.avatarView.setBackgroundDrawable(new BitmapDrawable(
						bitmap));
			} else {
				fragment.avatarView
						.setBackgroundResource(R.drawable.common_default_avatar);
			}
		}
	}

}
