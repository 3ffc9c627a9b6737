package com.tencent.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.util.DeviceUtils;

public class ChatXListView extends XListView {
    int lastDrawVisiblePosition = 0;

    @TargetApi(11)
    public ChatXListView(Context context) {
        this(context, null);
    }

    @TargetApi(11)
    public ChatXListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    @TargetApi(11)
    public ChatXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Static child transformations are enabled only when the device is not low-end.
        if (!DeviceUtils.isLowEndDevice()) {
            this.setStaticTransformationsEnabled(true);
        }
    }

    @Override
    void onLayoutChildren() {
        // Updated before the superclass lays out children, so it reflects the children from the
        // previous layout.
        updateLastDrawVisiblePosition();
        super.onLayoutChildren();

    }

    public int getLastDrawVisiblePosition() {
        return lastDrawVisiblePosition;
    }

    /**
     * Shows position with its bottom edge offset pixels above the list's bottom edge; a row not
     * laid out yet counts as 0 high.
     */
    public void setSelectionFromBottom(int position, int offset) {
        android.view.View child = getChildAt(position - getFirstVisiblePosition());
        int childHeight = child != null ? child.getHeight() : 0;
        setSelectionFromTop(position, getHeight() - getPaddingBottom() - offset - childHeight);
    }

    private void updateLastDrawVisiblePosition() {
        // One past the last visible position. For example, a first position of 10 with 5 children
        // gives 15.
        lastDrawVisiblePosition = firstPosition + getChildCount();
    }
}
