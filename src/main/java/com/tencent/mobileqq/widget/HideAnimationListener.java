/*
 * Listens to an animation on a RevealLayout and acts only when it ends; the start and repeat
 * callbacks do nothing.
 */
package com.tencent.mobileqq.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a RevealLayout's hide animation: the layout goes GONE with nothing revealed.
 */
class HideAnimationListener implements Animation.AnimationListener {

    final RevealLayout layout;

    HideAnimationListener(RevealLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.setVisibility(View.GONE);
        // Zero matches what FlipAnimation writes on a hide's last frame (1 minus 1), so the field
        // agrees with what is drawn.
        layout.revealFraction = 0f;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
