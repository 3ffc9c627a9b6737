/*
 * Same behaviour as PlayerCompletionListenerF: releases the completed MediaPlayer, then clears the
 * owner PushPlayer's mediaPlayer reference.
 */
package com.tencent.lightalk.msf.core.push;

import android.media.MediaPlayer;

class PlayerCompletionListenerG implements MediaPlayer.OnCompletionListener {

	final PushPlayer owner;

	PlayerCompletionListenerG(PushPlayer outer) {
		owner = outer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
		owner.mediaPlayer = null;
	}
}
