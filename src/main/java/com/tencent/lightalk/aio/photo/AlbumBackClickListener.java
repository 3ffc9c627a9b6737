package com.tencent.lightalk.aio.photo;

import android.view.View;

/**
 * Routes the title-bar back button to onBackAction, the same path as the back key.
 */
class AlbumBackClickListener implements View.OnClickListener {
	
	final AlbumListFragment album;
	
	AlbumBackClickListener(AlbumListFragment photoAlbum) {
		album = photoAlbum;
	}
	
	@Override
	public void onClick(View v) {
		album.onBackAction();
	}
	
}
