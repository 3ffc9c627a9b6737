/*
 * Second step of the send animation: when the fade-out ends, hides the controls and texts, then
 * starts the passed slide-down animation on the wave view.
 */
package com.tencent.lightalk.ptt;

import android.view.View;
import android.view.animation.Animation;

class FadeOutEndListener implements Animation.AnimationListener {
	final Animation animation;
	final PttAioDialog dialog;

	FadeOutEndListener(PttAioDialog paramPttAioDialog,
			Animation paramAnimation) {
		dialog = paramPttAioDialog;
		animation = paramAnimation;
	}

	public void onAnimationEnd(Animation paramAnimation) {
		dialog.timeText.setVisibility(View.GONE);
		dialog.infoText.setVisibility(View.GONE);
		dialog.dragView.setVisibility(View.GONE);
		dialog.trashIcon.setVisibility(View.GONE);
		dialog.holdIcon.setVisibility(View.GONE);
		dialog.cancelText.setVisibility(View.GONE);
		dialog.sendText.setVisibility(View.GONE);

		// The wave view is left visible here so it can play the slide-down, whose own listener set
		// in playSendAnimation ends the chain.
		dialog.waveView.startAnimation(animation);
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}

	public void onAnimationStart(Animation paramAnimation) {
	}
}
