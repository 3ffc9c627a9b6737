/*
 * Animation callback for SlideTipFragment's tip view. When a slide-in, slide-out or shake
 * animation ends, it applies the final visibility and the optional auto-hide timer through
 * setTipVisible, using the values captured when the animation was started.
 */
package com.tencent.lightalk;

import android.view.View;
import android.view.animation.Animation;

class SlideTipAnimationListener implements Animation.AnimationListener {
    final SlideTipFragment owner;
    final View            view;
    final boolean         show;
    final boolean         autoHide;

    SlideTipAnimationListener(final SlideTipFragment owner, final View view,
            final boolean show, final boolean autoHide) {
        super();
        this.owner = owner;
        this.view = view;
        this.show = show;
        this.autoHide = autoHide;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Setting the final state here, not at animation start, keeps the view visible while it
        // slides out.
        this.owner.setTipVisible(this.view, this.show, this.autoHide);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
