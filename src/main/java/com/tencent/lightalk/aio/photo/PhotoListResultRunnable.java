/*
 * Carries a photo list and hands it to the adapter's showPhotoList when run.
 */
package com.tencent.lightalk.aio.photo;

import java.util.List;

class PhotoListResultRunnable implements Runnable {
	
	final AlbumAdapter album;
	final List photoList;
	
	PhotoListResultRunnable(AlbumAdapter photoAlbum, List photoList) {
		this.album = photoAlbum;
		this.photoList = photoList;
	}
	
	@Override
	public void run() {
		album.showPhotoList(photoList);
	}
	
}
