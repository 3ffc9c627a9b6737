/*
 * Interpolator computing (t − 1)^5 + 1, which rises fast and flattens near 1; for example, t = 0.5
 * gives 0.96875.
 */
package com.tencent.widget;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
   public float getInterpolation(float input) {
      float shifted = input - 1.0F;
      return shifted * (shifted * shifted * shifted * shifted) + 1.0F;
   }
}
