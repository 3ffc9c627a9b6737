package com.tencent.lightalk.multi;

import android.view.animation.Interpolator;

/**
 * Eases a scroll out: fast at first, slowing to a stop (a quintic curve).
 */
class ScrollInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
