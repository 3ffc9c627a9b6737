package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list that does not scroll by itself: it is as tall as all its rows, for use inside a
 * scrolling page.
 */
public class ScrollDisabledListView extends XListView {

    public ScrollDisabledListView(Context context) {
        this(context, null);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
