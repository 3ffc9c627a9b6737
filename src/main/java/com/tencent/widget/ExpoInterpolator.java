/*
 * Interpolator built on curve(): the input is scaled by 8, the first eighth follows x - (1 - e^-x)
 * up to 1/e, the rest approaches 1 exponentially, and dividing by curve(1) makes input 1 yield 1.
 */
package com.tencent.widget;

import android.view.animation.Interpolator;

public class ExpoInterpolator implements Interpolator {

    private static final float SCALE_FACTOR = 8;
    private static final float NORMALIZER = 1.0f / curve(1.0f);
    private static final float OFFSET = 1.0f - (NORMALIZER * curve(1.0f));

    public static float curve(float x) {
        x *= ExpoInterpolator.SCALE_FACTOR;
        if (x < 1) {
            return x - (1 - (float) Math.exp(-x));
        } else {
            float start = 0.36787945f; // 1/e
            x = ((1f - (float) Math.exp(1f - x)) * (1 - start)) + start;
            return x;
        }
    }

    @Override
    public float getInterpolation(float input) {
        float x = curve(input) * ExpoInterpolator.NORMALIZER;
        // OFFSET only absorbs float rounding in NORMALIZER * curve(1); skipping it at 0 keeps
        // input 0 at exactly 0.
        if (x > 0) {
            x += ExpoInterpolator.OFFSET;
        }
        return x;
    }
}
