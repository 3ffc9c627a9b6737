/*
 * AbsListView that ignores the parent's height constraint when measuring; the width spec passes
 * through unchanged.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MaxMeasureView extends AbsListView {

    public MaxMeasureView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaxMeasureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxMeasureView(Context context) {
        super(context);
    }

    // measure with an effectively unbounded height so all content is laid out
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the lower 30;
        // shifting Integer.MAX_VALUE right by 2 keeps it inside them.
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        View.MeasureSpec.AT_MOST));
    }
}
