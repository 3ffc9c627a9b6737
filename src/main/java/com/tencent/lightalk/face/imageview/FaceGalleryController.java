/*
 * Drives the face gallery: onLoad reads the intent extras and fills the model with one item, and
 * the created adapter is kept so refresh runnables can redraw it. With a peer uin it adds a
 * FaceGalleryImage, asks CallDataManager to fetch that head and registers an avatar listener that
 * refreshes the view when results arrive. Without a uin it shows a single photo path instead.
 * onDestroy unregisters the listener, so onLoad and onDestroy must come in pairs.
 */
package com.tencent.lightalk.face.imageview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;

import com.tencent.image.URLDrawable;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.data.Setting;

import unnamed.CallDataManager;
import unnamed.GalleryAdapter;
import unnamed.GalleryController;
import unnamed.GalleryModel;

public class FaceGalleryController extends GalleryController {
	/**
	 * Read by AvatarChangeListener to post refreshes on the UI thread.
	 */
	Activity activity;

	FaceGalleryModel model;
	
	/**
	 * Set in createAdapter; the refresh runnables call notifyDataSetChanged on it.
	 */
	FaceGalleryAdapter adapter;
	
	/**
	 * Compared with the uin of each avatar result so only this peer's updates refresh the view.
	 */
	String peerUin;

	public FaceGalleryController(Activity activity, GalleryModel model) {
		super(activity, model);
		this.model = (FaceGalleryModel) model;
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		Intent intent = activity.getIntent();
		Bundle bundle = intent.getExtras();
		peerUin = bundle.getString(CardConstants.KEY_UIN);
		if (peerUin != null) {
			Rect r = bundle.getParcelable("KEY_THUMBNAL_BOUND");
			int friendType = bundle.getInt(CardConstants.KEY_FRIEND_TYPE, CardConstants.DEFAULT_FRIEND_TYPE);
			Setting setting = bundle.getParcelable(CardConstants.KEY_SETTING);
			// Friend types are mapped before use: 0 becomes 16 and 10000 becomes 1, other values
			// pass through unchanged.
			if (friendType == 0) {
				friendType = 16;
			} else if (friendType == 10000) {
				friendType = 1;
			}
			
			FaceGalleryImage item;
			item = new FaceGalleryImage(peerUin, friendType);
			item.setting = setting;
			item.thumbnailBound = r;
	
			CallDataManager callDataManager = (CallDataManager) BaseApplicationImp
					.getInstance().getAppController().getService(1);
			if (peerUin != null) {
				this.model.addItem(item);
				// Only types 1 and 16 trigger a head fetch; other types are shown with what is
				// already cached.
				if (friendType == 1) {
					callDataManager.fetchHead(1, peerUin);
				} else if (friendType == 16) {
					callDataManager.fetchHead(16, peerUin);
				}
			}
			QCallApplication app = QCallApplication.getInstance();
			// The listener stays registered until onDestroy removes it.
			app.addListener(avatarListener);
		} 
		else {
			Rect r = bundle.getParcelable("KEY_THUMBNAL_BOUND");
			String singlePath = bundle.getString("PhotoConst.SINGLE_PHOTO_PATH");
			WtLoginProvider drawableGetter = new WtLoginProvider(singlePath);
			// The cast requires the getter to return an URLDrawable or null.
			URLDrawable fd = (URLDrawable) drawableGetter.getDrawable();
			if (fd != null) {
				// Reloading forces a fresh load for the single photo before it is added to the
				// model.
				fd.reload();
			}
			drawableGetter.thumbnailBound = r;
			this.model.addItem(drawableGetter);
		}
	}

	@Override
	protected GalleryAdapter createAdapter(Context context) {
		adapter =  new FaceGalleryAdapter();
		return adapter;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		QCallApplication app = QCallApplication.getInstance();
		app.removeListener(avatarListener);
	}
	
	/**
	 * One instance per controller, so the listener removed in onDestroy is the same one added in
	 * onLoad.
	 */
	private HeadCallbackAdapter avatarListener = new AvatarChangeListener(this);
}
