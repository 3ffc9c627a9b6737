/*
 * Listens for avatar results and, when a URL or path result succeeds for the gallery's peer uin,
 * posts a refresh of the gallery adapter to the activity's UI thread. Results for other uins, null
 * uins or failures are ignored.
 */
package com.tencent.lightalk.face.imageview;

import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;

class AvatarChangeListener extends HeadCallbackAdapter {

	final FaceGalleryController gallery;

	AvatarChangeListener(FaceGalleryController gallery) {
		this.gallery = gallery;
	}

	@Override
	protected void onUrlResult(boolean success, String uin) {
		// The uin comparison limits refreshes to the single face shown; runOnUiThread is needed
		// because the adapter must be notified on the main thread.
		if (success && uin != null && uin.equals(gallery.peerUin)) {
			gallery.activity.runOnUiThread(new RefreshOnSuccess(this));
		}
	}

	@Override
	protected void onPathResult(boolean success, String uin) {
		if (success && uin != null && uin.equals(gallery.peerUin)) {
			gallery.activity.runOnUiThread(new RefreshOnFailure(this));
		}
	}
}
