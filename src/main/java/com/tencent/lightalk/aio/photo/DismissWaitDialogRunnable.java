/*
 * When run, closes AlbumListFragment's wait dialog if it is showing and then clears the reference;
 * any exception is printed and swallowed.
 */
package com.tencent.lightalk.aio.photo;

class DismissWaitDialogRunnable implements Runnable {
	
	final AlbumListFragment album;
	
	DismissWaitDialogRunnable(AlbumListFragment photoAlbum) {
		album = photoAlbum;
	}
	
	@Override
	public void run() {
		try {
			if (album.waitDialog != null && album.waitDialog.isShowing()) {
				album.waitDialog.dismiss();
			}
            album.waitDialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
