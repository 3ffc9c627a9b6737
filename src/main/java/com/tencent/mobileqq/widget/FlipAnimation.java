package com.tencent.mobileqq.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Drives a RevealLayout's revealed fraction: 0 to 1 while showing, 1 to 0 while hiding.
 */
class FlipAnimation extends Animation {

    final RevealLayout layout;

    FlipAnimation(RevealLayout layout) {
        this.layout = layout;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        layout.revealFraction = layout.hidden ? 1f - interpolatedTime : interpolatedTime;
        layout.invalidate();
    }
}
