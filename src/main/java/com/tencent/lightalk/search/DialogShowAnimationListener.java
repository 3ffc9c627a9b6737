/*
 * End callback for the slide-up animation: shows the dialog, clears the box's animation so its
 * fill-after position no longer applies, and hides the host (8 is View.GONE). An exception from
 * show() propagates and skips the last two steps.
 */
package com.tencent.lightalk.search;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class DialogShowAnimationListener implements Animation.AnimationListener {

    DialogShowAnimationListener(SearchDialog dialog, ViewGroup cmdBox,
                                ViewGroup targetDialHost) {
        this.dialog = dialog;
        this.container = cmdBox;
        this.parent = targetDialHost;
    }

    final SearchDialog dialog;

    final ViewGroup container;

    final ViewGroup parent;

    public void onAnimationStart(Animation localAnimation) {
    }

    public void onAnimationRepeat(Animation localAnimation) {
    }

    public void onAnimationEnd(Animation localAnimation) {
        this.dialog.show();
        this.container.setAnimation(null);
        this.parent.setVisibility(8);
    }
}
