/*
 * Same end handling as DialogShowAnimationListener, used by createSearchDialog, except that any
 * exception from show() is swallowed. The box's animation is therefore still cleared and the host
 * still hidden (View.GONE), whatever the show attempt does.
 */
package com.tencent.lightalk.search;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class DialogShowSafeAnimationListener implements Animation.AnimationListener {

    DialogShowSafeAnimationListener(SearchDialog dialog, ViewGroup cmdBox,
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
        try {
            this.dialog.show();
        } catch (Exception localException) {
        }
        this.container.setAnimation(null);
        this.parent.setVisibility(8);
    }
}
