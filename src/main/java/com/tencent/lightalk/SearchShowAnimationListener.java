/*
 * Ends the slide-up step of the member search.
 */
package com.tencent.lightalk;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.lightalk.search.DeleteMemberSearchDialog;

/** show search dialog and hide title bar when animation ends **/
class SearchShowAnimationListener implements Animation.AnimationListener {
	final DeleteMemberFragment fragment;
	final DeleteMemberSearchDialog searchDialog;

	SearchShowAnimationListener(DeleteMemberFragment fragment,
			DeleteMemberSearchDialog searchDialog) {
		this.fragment = fragment;
		this.searchDialog = searchDialog;

	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Any exception from show() is swallowed, so the layout is still reset and the title bar
		// still hidden.
		try {
			searchDialog.show();
		} catch (Exception e) {
		}
		// Clears the finished slide animation from the root layout before the title bar is hidden.
		fragment.rootLayout.setAnimation(null);
		fragment.titleBar.setVisibility(View.GONE);

	}
}
