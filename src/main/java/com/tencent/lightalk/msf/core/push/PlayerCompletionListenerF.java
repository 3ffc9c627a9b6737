/*
 * On playback completion, releases the finished MediaPlayer and nulls the owning PushPlayer's
 * mediaPlayer field, whichever player it holds.
 */
package com.tencent.lightalk.msf.core.push;

import android.media.MediaPlayer;

class PlayerCompletionListenerF implements MediaPlayer.OnCompletionListener {

	final PushPlayer owner;

	PlayerCompletionListenerF(PushPlayer outer) {
		owner = outer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
		owner.mediaPlayer = null;
	}
}
