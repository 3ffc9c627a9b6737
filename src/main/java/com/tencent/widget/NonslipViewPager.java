package com.tencent.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages can be locked against swiping (pages then change only from code), and
 * whose setCurrentItem can skip the scroll animation.
 */
public class NonslipViewPager extends ViewPager {

    private boolean slipEnabled = true;
    private boolean smoothScroll = true;

    public NonslipViewPager(Context context) {
        super(context);
    }

    public NonslipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlipEnabled(boolean enabled) {
        slipEnabled = enabled;
    }

    public void setSmoothScroll(boolean smooth) {
        smoothScroll = smooth;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slipEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slipEnabled && super.onTouchEvent(ev);
    }
}
