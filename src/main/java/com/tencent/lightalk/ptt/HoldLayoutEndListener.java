/*
 * Second step of the cancel animation: when the fade-out ends, hides the time, info, hold, send,
 * wave and drag views, then starts the passed slide-down on the head layout.
 */
package com.tencent.lightalk.ptt;

import android.view.View;
import android.view.animation.Animation;

class HoldLayoutEndListener implements Animation.AnimationListener {
	final Animation animation;
	final PttAioDialog dialog;

	HoldLayoutEndListener(PttAioDialog paramPttAioDialog,
			Animation paramAnimation) {
		dialog = paramPttAioDialog;
		animation = paramAnimation;
	}

	public void onAnimationEnd(Animation paramAnimation) {
		dialog.timeText.setVisibility(View.GONE);
		dialog.infoText.setVisibility(View.GONE);
		dialog.holdIcon.setVisibility(View.GONE);
		dialog.sendText.setVisibility(View.GONE);
		dialog.waveView.setVisibility(View.GONE);
		dialog.dragView.setVisibility(View.GONE);

		// This animation's listener, set in playCancelAnimation, runs the next step, which hides
		// the head layout.
		dialog.headLayout.startAnimation(animation);
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}

	public void onAnimationStart(Animation paramAnimation) {
	}
}
