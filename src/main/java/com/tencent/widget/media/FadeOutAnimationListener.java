package com.tencent.widget.media;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the hold image and send text of a cancelled recording have faded out, they leave the
 * layout and the view returns to its idle state.
 */
class FadeOutAnimationListener implements Animation.AnimationListener {
	final PTTRecordView view;

	FadeOutAnimationListener(PTTRecordView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.holdImage.setVisibility(View.GONE);
		view.sendText.setVisibility(View.GONE);
		view.resetUi();
	}
}
