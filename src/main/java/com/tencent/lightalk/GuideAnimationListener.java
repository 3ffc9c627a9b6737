/*
 * Tracks whether the guide dialog's opening animation is running. It clears
 * GuideDialog.animationDone at start and sets it at end, which gates the Back key.
 */
package com.tencent.lightalk;

import android.view.animation.Animation;

class GuideAnimationListener implements Animation.AnimationListener {
    final GuideDialog dialog;
    
    GuideAnimationListener(GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        this.dialog.animationDone = false;
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        this.dialog.animationDone = true;
    }
}
