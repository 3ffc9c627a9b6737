package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list of rows that slide to show a menu, on screens that use the plain row builders.
 */
public class SlideDetectListView extends SwipListView {

    public SlideDetectListView(Context context) {
        this(context, null);
    }

    public SlideDetectListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideDetectListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
