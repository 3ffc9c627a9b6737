/*
 * Chains a second animation onto the end of a first one, playing it on the record view's trash
 * image and cancel text.
 */
package com.tencent.widget.media;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
	final PTTRecordView view;
	final Animation animation;

	AnimationEndListener(PTTRecordView view, Animation animation) {
		this.view = view;
		this.animation = animation;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Each view gets the held animation only if it is currently shown.
		if (view.trashImage.isShown()) {
			view.trashImage.startAnimation(this.animation);
		}
		if (view.cancelText.isShown()) {
			view.cancelText.startAnimation(this.animation);
		}
	}
}
