/*
 * Supplies the face viewer's gallery parts to the ActivityDelegate: a FaceGalleryModel and a
 * FaceGalleryController built on that model. No panel is created.
 */
package com.tencent.lightalk.face.imageview;

import android.app.Activity;

import unnamed.ActivityDelegate;
import unnamed.GalleryController;
import unnamed.GalleryModel;
import unnamed.GalleryPanel;

class FaceActivityDelegate extends ActivityDelegate {

	final FaceActivity hostActivity;

	FaceActivityDelegate(FaceActivity activity) {
		this.hostActivity = activity;
	}

	@Override
	public GalleryPanel createPanel(Activity activity, GalleryModel model) {
		return null;
	}

	@Override
	public GalleryModel createModel(Activity activity) {
		return new FaceGalleryModel();
	}

	@Override
	public GalleryController createController(Activity activity,
			GalleryModel model) {
		return new FaceGalleryController(activity, model);
	}
}
