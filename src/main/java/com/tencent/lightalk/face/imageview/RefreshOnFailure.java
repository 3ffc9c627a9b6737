/*
 * Runnable posted on the UI thread by AvatarChangeListener after a successful path result; it
 * refreshes the gallery adapter.
 */
package com.tencent.lightalk.face.imageview;

class RefreshOnFailure implements Runnable {

	final AvatarChangeListener listener;

	RefreshOnFailure(AvatarChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.gallery.adapter.notifyDataSetChanged();
	}
}
