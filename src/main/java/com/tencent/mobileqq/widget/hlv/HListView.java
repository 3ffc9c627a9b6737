package com.tencent.mobileqq.widget.hlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal list: the adapter's items side by side, scrolled sideways by dragging or flinging
 * when they are wider than the view. A tap on an item tells the OnItemClickListener. Short lists
 * (the chosen contacts of a chooser) are its use, so every item has its view.
 */
public class HListView extends LinearLayout implements HorizontalAdapterView {

    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private final GestureDetector gestures;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollTo(clamp(getScrollX() + (int) dx), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = positionAt(e.getX() + getScrollX());
                if (position >= 0 && onItemClickListener != null) {
                    View child = getChildAt(position);
                    playSoundEffect(android.view.SoundEffectConstants.CLICK);
                    onItemClickListener.onItemClick(HListView.this, child, position, adapter.getItemId(position));
                }
                return true;
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public Object getItemAtPosition(int position) {
        return adapter == null || position < 0 || position >= adapter.getCount() ? null : adapter.getItem(position);
    }

    /**
     * Scrolls the row so the item at position shows whole; a position with no item (-1 for an
     * empty row) leaves the row where it is.
     */
    public void setSelection(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        View child = getChildAt(position);
        int scroll = getScrollX();
        if (child.getRight() > scroll + getWidth() - getPaddingRight()) {
            scroll = child.getRight() + getPaddingRight() - getWidth();
        }
        if (child.getLeft() < scroll + getPaddingLeft()) {
            scroll = child.getLeft() - getPaddingLeft();
        }
        scrollTo(clamp(scroll), 0);
    }

    private void fill() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(i, old, this);
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        scrollTo(clamp(getScrollX()), 0);
    }

    /** The item at a distance from the start of the row, or -1. */
    int positionAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight()) {
                return i;
            }
        }
        return -1;
    }

    private int clamp(int scroll) {
        int content = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
        int max = Math.max(0, content - getWidth());
        return Math.max(0, Math.min(max, scroll));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Items keep their own widths; the row may be wider than the view.
        super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        setMeasuredDimension(resolveSize(getMeasuredWidth(), widthMeasureSpec), getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            left += lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + w, top + child.getMeasuredHeight());
            left += w + lp.rightMargin;
        }
        scrollTo(clamp(getScrollX()), 0);
    }

    /** Every touch goes to the gesture detector once, whether an item handles it or not. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestures.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    /** A drag scrolls the row instead of reaching the items. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
