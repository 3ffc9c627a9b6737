/*
 * Listens to the slide-up of the trash and hold icons. It makes both icons visible as the
 * animation starts and sets holdShown, so later moves don't replay the slide.
 */
package com.tencent.lightalk.ptt;

import android.view.View;
import android.view.animation.Animation;

class TrashShowListener
    implements Animation.AnimationListener {
	final PttAioDialog dialog;

	TrashShowListener(PttAioDialog paramPttAioDialog) {
		dialog = paramPttAioDialog;
	}

	public void onAnimationEnd(Animation paramAnimation)
	{
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}

	public void onAnimationStart(Animation paramAnimation) {
		dialog.trashIcon.setVisibility(View.VISIBLE);
		dialog.holdIcon.setVisibility(View.VISIBLE);
		dialog.holdShown = true;
	}
}
