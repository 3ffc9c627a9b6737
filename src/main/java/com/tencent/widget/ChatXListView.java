package com.tencent.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.util.DeviceUtils;

public class ChatXListView extends XListView {
    int lastDrawVisiblePosition = 0;
    /** How long the rows take to close the gap a deleted row leaves, in ms; 0 closes it at once. */
    private long delAnimationDuration;
    /** Whether rows that don't fill the list sit in its middle rather than at its edge. */
    private boolean slotInCenter;
    /** The rows shown at the last layout, with their tops, and how many rows the list had. */
    private final java.util.HashMap<Object, Integer> lastTops = new java.util.HashMap<Object, Integer>();
    private int lastCount;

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
        int count = getCount();
        // After a row was deleted, each row still shown moves from where it stood to its place.
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            Integer top = count < lastCount && delAnimationDuration > 0
                    ? lastTops.get(getItemAtPosition(getFirstVisiblePosition() + i)) : null;
            if (top != null && top.intValue() != child.getTop()) {
                android.view.animation.TranslateAnimation move = new android.view.animation.TranslateAnimation(
                        0, 0, top.intValue() - child.getTop(), 0);
                move.setDuration(delAnimationDuration);
                child.startAnimation(move);
            }
        }
        lastTops.clear();
        for (int i = 0; i < getChildCount(); i++) {
            lastTops.put(getItemAtPosition(getFirstVisiblePosition() + i), getChildAt(i).getTop());
        }
        lastCount = count;
    }

    public void setDelAnimationDuration(long duration) {
        delAnimationDuration = duration;
    }

    public void setSlotInCenter(boolean center) {
        slotInCenter = center;
    }

    /** Ends the rows' move after a deletion: each stands in its place at once. */
    public void stopDeleteAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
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
