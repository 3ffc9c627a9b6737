/*
 * Each frame writes a fraction into the layout's clipFraction and requests a redraw; the hidden
 * flag picks the direction.
 */
package com.tencent.mobileqq.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Drives a ShaderAnimLayout's visible fraction: 0 to 1 while showing, 1 to 0 while hiding.
 */
class ShaderClipAnimation extends Animation {

    final ShaderAnimLayout layout;

    ShaderClipAnimation(ShaderAnimLayout layout) {
        this.layout = layout;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At interpolated time 0.25, a hiding layout gets 0.75.
        layout.clipFraction = layout.hidden ? 1f - interpolatedTime : interpolatedTime;
        layout.invalidate();
    }
}
