/*
 * Reads four background drawables from the styled attributes when the view is built. Once the
 * children are inflated, it gives each child the drawable that matches its place in the row. Only
 * children present at inflation get one of these backgrounds.
 */
package com.tencent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.tencent.lightalk.ResourceIds;

/**
 * A row of radio buttons drawn as one segmented control: the first, middle and last buttons
 * take their own backgrounds (a single button the unique one).
 */
public class SegmentedControlView extends RadioGroup {

    private final Drawable first;
    private final Drawable middle;
    private final Drawable last;
    private final Drawable unique;

    public SegmentedControlView(Context context) {
        this(context, null);
    }

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.SegmentedControlView);
        // Orientation comes from the android:orientation attribute and is horizontal when that
        // attribute is absent.
        setOrientation(a.getInt(ResourceIds.Styleable.SegmentedControlView_android_orientation, HORIZONTAL));
        first = a.getDrawable(ResourceIds.Styleable.SegmentedControlView_firstButtonBackground);
        middle = a.getDrawable(ResourceIds.Styleable.SegmentedControlView_middleButtonBackground);
        last = a.getDrawable(ResourceIds.Styleable.SegmentedControlView_lastButtonBackground);
        unique = a.getDrawable(ResourceIds.Styleable.SegmentedControlView_uniqueButtonBackground);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            // Place picks the drawable: with three children, index 0 takes first, 1 takes middle
            // and 2 takes last, and a lone child takes unique. A missing attribute leaves that
            // child's own background.
            Drawable bg = n == 1 ? unique : i == 0 ? first : i == n - 1 ? last : middle;
            if (bg != null) {
                // Each child gets a new drawable made from the constant state, so children given
                // the same drawable don't share its state, such as pressed or checked. A drawable
                // with no constant state is used as it is.
                child.setBackground(bg.getConstantState() != null ? bg.getConstantState().newDrawable() : bg);
            }
        }
    }
}
