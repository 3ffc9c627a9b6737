package com.tencent.widget.media;

import android.view.animation.Animation;

/**
 * When the trash and hold images have risen into place, the hint tells the user to drag to one of
 * them.
 */
class ShowAnimationListener implements Animation.AnimationListener {
	final PTTRecordView view;

	ShowAnimationListener(PTTRecordView view) {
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
		if (view.isTrashShown) {
			view.showInfoText(com.tencent.lightalk.R.string.ptt_dialog_info_1);
		}
	}
}
