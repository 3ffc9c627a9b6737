/*
 * When run, creates and shows AlbumListFragment's wait dialog, storing it in the fragment's
 * waitDialog so DismissWaitDialogRunnable can close it later.
 */
package com.tencent.lightalk.aio.photo;

import android.app.Dialog;
import android.widget.TextView;

import com.tencent.lightalk.R;

class ShowWaitDialogRunnable implements Runnable {
	
	final AlbumListFragment album;
	
	ShowWaitDialogRunnable(AlbumListFragment photoAlbum) {
		album = photoAlbum;
	}
	
	@Override
	public void run() {
		// Runs later than it was posted, so it rechecks that the fragment still has the activity
		// the dialog needs.
		if (album.isReady()) {
			album.waitDialog = new Dialog(album.getActivity(), R.style.qZoneInputDialog);
			album.waitDialog.setContentView(R.layout.account_wait);
			((TextView) album.waitDialog.findViewById(R.id.dialogText)).setText("");
			album.waitDialog.show();
		}
	}

}
