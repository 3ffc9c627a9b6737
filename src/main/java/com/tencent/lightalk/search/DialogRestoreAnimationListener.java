/*
 * End callback for the slide-back animation: detaches the animation, moves the box down by offset
 * to cancel the upward shift the dismiss listener applied, and requests a layout so the parent
 * repositions it.
 */
package com.tencent.lightalk.search;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class DialogRestoreAnimationListener implements Animation.AnimationListener {

    DialogRestoreAnimationListener(ViewGroup cmdBox, int height) {
        this.view = cmdBox;
        this.offset = height;
    }

    final ViewGroup view;
    final int offset;

    public void onAnimationStart(Animation localAnimation) {
    }

    public void onAnimationEnd(Animation localAnimation) {
        this.view.setAnimation(null);
        this.view.offsetTopAndBottom(this.offset);
        this.view.requestLayout();
    }

    public void onAnimationRepeat(Animation localAnimation) {
    }
}
