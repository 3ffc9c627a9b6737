package com.tencent.lightalk;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.util.DebugLog;

class ShowViewAnimationListener implements Animation.AnimationListener {
    final DialFragment owner;

    ShowViewAnimationListener(DialFragment owner) {
	this.owner = owner;
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * Mirror of HideViewAnimationListener. The cast requires getActivity() to return a MainActivity, or it
     * throws.
     */
    public void onAnimationEnd(Animation animation) {
	DebugLog.log(owner.TAG, "listener2 onAnimationEnd.", new Object[0]);

	// show keyboard and tab
	owner.keyBoard.setVisibility(View.VISIBLE);
	((MainActivity) owner.getActivity()).setTabVisible(true);

    }

    public void onAnimationRepeat(Animation animation) {
    }
}
