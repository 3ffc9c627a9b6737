/*
 * Animator update listener that sets the container's panelOffset to startOffset minus the animated
 * Integer and requests layout; start 300 and value 120 give 180.
 */
package com.tencent.widget;

import android.animation.ValueAnimator;

class PanelHeightListener implements ValueAnimator.AnimatorUpdateListener {

    final XPanelContainer container;
    final int startOffset;

    PanelHeightListener(XPanelContainer container, int startOffset) {
        this.container = container;
        this.startOffset = startOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        container.panelOffset = startOffset - value;
        container.requestLayout();
    }
}
