/*
 * Abstract spinner base on AbsSpinner: children default to full parent width and content height,
 * each selection change made through setSelection or a(int, boolean) is followed by a call to M(),
 * and getSelectedView finds the selected child among the laid-out children by offsetting bf
 * against aL.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public abstract class AbstractSpinnerView extends AbsSpinner {
    Interpolator interpolator;
    View selectedView;

    public AbstractSpinnerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractSpinnerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.selectedView = null;
    }

    public AbstractSpinnerView(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so children fill the width and wrap their
        // height unless they carry their own params.
        return new ViewGroup.LayoutParams(-1, -2);
    }

    @Override
    void C() {
        super.C();
    }

    @Override
    public void a(int position, boolean animate) {
        super.a(position, animate);
        M();
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        M();
    }

    @Override
    public View getSelectedView() {
        View child = null;
        // No selected child is reported while bh is 0 or less or bf is negative; null is returned
        // then.
        if ((this.bh <= 0) || (this.bf < 0)) {
            return child;
        }
        // When bf and aL are further apart than the child count, the index is shifted by bh. Both
        // branches check the child for null.
        if (Math.abs(this.bf - this.aL) > getChildCount()) {
            int index = this.bf + this.bh - this.aL;
            child = getChildAt(index);
            if (child != null) {
                child.setTag(String.valueOf(index));
            }
        } else {
            // Example: bf 7, aL 5 and 4 children give a gap of 2, within the count, so child 2 is
            // returned with the tag "2".
            int index = this.bf - this.aL;
            child = getChildAt(index);
            if (child != null) {
                child.setTag(String.valueOf(index));
            }
        }
        return child;
    }
}
