/*
 * When the search dialog closes, moves DeleteMemberFragment's root layout by -offset, shows the
 * title bar again and starts the slide animation.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * show title bar when search view dismiss
 * 
 *
 */
class SearchDismissListener implements DialogInterface.OnDismissListener {
	final DeleteMemberFragment fragment;
	final TranslateAnimation slideAnimation;
	final int offset;

	SearchDismissListener(DeleteMemberFragment fragment, int offset,
			TranslateAnimation slideAnimation) {
		this.fragment = fragment;
		this.offset = offset;
		this.slideAnimation = slideAnimation;

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The layout is shifted by -offset before the animation, which showSearchPanel builds to
		// run from -offset back to 0.
		fragment.rootLayout.offsetTopAndBottom(-offset);
		fragment.titleBar.setVisibility(View.VISIBLE);
		fragment.rootLayout.startAnimation(slideAnimation);

	}
}
