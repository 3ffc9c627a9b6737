package com.tencent.lightalk.aio.photo;

import android.view.View;

/**
 * Routes the title-bar back button to onBackAction, the same path as the back key.
 */
class PhotoBackClickListener implements View.OnClickListener {
	
	final PhotoListFragment album;
	
	PhotoBackClickListener(PhotoListFragment photoAlbum) {
		album = photoAlbum;
	}
	
	@Override
	public void onClick(View v) {
		album.onBackAction();
	}
	
}
