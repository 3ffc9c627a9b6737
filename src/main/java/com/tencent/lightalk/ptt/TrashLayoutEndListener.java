/*
 * Third step of the cancel animation: hides the head layout, then starts the passed fade-out on
 * the trash background and cancel text if they are showing; that animation's listener ends the
 * chain.
 */
package com.tencent.lightalk.ptt;

import android.view.View;
import android.view.animation.Animation;

class TrashLayoutEndListener
    implements Animation.AnimationListener {
	final Animation animation;
	final PttAioDialog dialog;

	TrashLayoutEndListener(PttAioDialog paramPttAioDialog,
			Animation paramAnimation) {
		dialog = paramPttAioDialog;
		animation = paramAnimation;
	}

	public void onAnimationEnd(Animation paramAnimation) {
		dialog.headLayout.setVisibility(View.GONE);

		// trashBg is visible only if the last move was over the trash, and cancelText only in hold
		// mode.
		if (dialog.trashBg.isShown()) {
			dialog.trashBg.startAnimation(animation);
		}

		if (dialog.cancelText.isShown()) {
			dialog.cancelText.startAnimation(animation);
		}

	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}

	public void onAnimationStart(Animation paramAnimation) {
	}
}
