/*
 * Runnable posted on the UI thread by AvatarChangeListener after a successful URL result; it
 * refreshes the gallery adapter.
 */
package com.tencent.lightalk.face.imageview;

class RefreshOnSuccess implements Runnable {

	final AvatarChangeListener listener;

	RefreshOnSuccess(AvatarChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.gallery.adapter.notifyDataSetChanged();
	}
}
