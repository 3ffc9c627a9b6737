package com.tencent.lightalk;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.util.DebugLog;

class HideViewAnimationListener implements Animation.AnimationListener {
    final DialFragment owner;

    HideViewAnimationListener(DialFragment owner) {
	this.owner = owner;
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * The keyboard and tab hide only once the animation ends. The cast requires getActivity() to return a
     * MainActivity.
     */
    public void onAnimationEnd(Animation animation) {
	DebugLog.log(owner.TAG, "listener1 onAnimationEnd.", new Object[0]);
	// hide keyboard and tab
	owner.keyBoard.setVisibility(View.INVISIBLE);
	((MainActivity) owner.getActivity()).setTabVisible(false);

    }

    public void onAnimationRepeat(Animation animation) {
    }
}
