/*
 * Wraps the platform ListView so each scroll, click, long-click and selection listener the app
 * sets receives this view instead of the platform AdapterView; an anonymous platform listener
 * forwards every call. It also caps vertical over-scroll at overScrollDistance and turns
 * over-scroll past the top into a pull. onOverScrolled starts and moves the pull, onTouchEvent
 * ends it on lift or cancel and may report a refresh, dispatchDraw paints the header in the opened
 * gap, and finishOverScroll resets it. Child layout runs through onLayoutChildren, which records
 * firstPosition after the platform layout.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The app's list base: a platform list whose scroll and item listeners receive this class, with
 * a bounded over-scroll distance and a hook around child layout.
 */
public class AbsListView extends ListView implements AdapterView {

    /** First adapter position shown, as of the last child layout. */
    int firstPosition;

    /**
     * Replaces maxOverScrollY in overScrollBy. It starts at 0, so until it is set the list is not
     * pulled past either end vertically.
     */
    private int overScrollDistance;

    /**
     * The forwarding wrapper reads this field on every call instead of capturing the listener, so
     * it always reaches the latest one set.
     */
    private OnScrollListener onScrollListener;

    private OverScrollViewListener overScrollListener;
    private View overScrollHeader;
    /**
     * Set on the first over-scroll above the top and cleared on lift, on cancel or by
     * finishOverScroll. It makes onOverScrolled call onPullStart once and onPullMove after that.
     */
    private boolean pulling;

    public AbsListView(Context context) {
        this(context, null);
    }

    public AbsListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public AbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
        // A null listener clears the platform listener as well, so no wrapper is left to read the
        // null field.
        super.setOnScrollListener(listener == null ? null : new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
                onScrollListener.onScrollStateChanged(AbsListView.this, scrollState);
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                onScrollListener.onScroll(AbsListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(AbsListView.this, view, position, id);
            }
        });
    }

    public void setOnItemLongClickListener(final AdapterView.OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener == null ? null
                : new android.widget.AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position,
                            long id) {
                        // The app's listeners show a menu and return false: a long press ends
                        // the touch whatever they return, so the lift clicks no row.
                        listener.onItemLongClick(AbsListView.this, view, position, id);
                        return true;
                    }
                });
    }

    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener == null ? null
                : new android.widget.AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position,
                            long id) {
                        listener.onItemSelected(AbsListView.this, view, position, id);
                    }

                    @Override
                    public void onNothingSelected(android.widget.AdapterView<?> parent) {
                        listener.onNothingSelected(AbsListView.this);
                    }
                });
    }

    /** How far, in pixels, the list may be pulled past either end. 0 keeps it still. */
    public void setOverScrollDistance(int distance) {
        overScrollDistance = distance;
    }

    public void setOverScrollListener(OverScrollViewListener listener) {
        overScrollListener = listener;
    }

    /** The view drawn in the space opened above the list while it is pulled down. */
    public void setOverScrollHeader(View header) {
        overScrollHeader = header;
        // Redraws so dispatchDraw can paint the new header if the list is already pulled.
        invalidate();
    }

    public View getOverScrollHeader() {
        return overScrollHeader;
    }

    /** Ends a pull: the list springs back so the over-scroll header is no longer shown. */
    public void finishOverScroll() {
        // Cleared before the scroll resets, so the next over-scroll above the top opens a new pull
        // with onPullStart.
        pulling = false;
        scrollTo(getScrollX(), 0);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The platform call runs first, so the new scroll position is applied before the pull
        // listener is told.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrollListener == null) {
            return;
        }
        // Only a negative scrollY, past the top, counts as a pull, and -scrollY is its distance in
        // pixels: scrollY -40 reports 40. Over-scroll past the bottom reports nothing.
        if (scrollY < 0) {
            if (!pulling) {
                pulling = true;
                overScrollListener.onPullStart(-scrollY, overScrollHeader, this);
            } else {
                overScrollListener.onPullMove(-scrollY, overScrollHeader, this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        int action = ev.getAction() & android.view.MotionEvent.ACTION_MASK;
        // pulling only turns true in onOverScrolled while a pull listener is set.
        if (pulling && (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL)) {
            pulling = false;
            // Read before super.onTouchEvent, so it is the gap at the moment of lift.
            int distance = -getScrollY();
            overScrollListener.onPullEnd(distance, overScrollHeader, this);
            int headerHeight = overScrollHeader == null ? 0 : overScrollHeader.getHeight();
            // A refresh needs a lift rather than a cancel, and a pull of at least the header's
            // height. With an 80 px header, a 100 px pull refreshes and a 60 px pull does not.
            // With no header, any positive pull refreshes.
            if (action == android.view.MotionEvent.ACTION_UP && distance > 0 && distance >= headerHeight) {
                overScrollListener.onPullRefresh(distance, overScrollHeader, this);
            }
        }
        // The platform still handles every event, so its own scrolling and clicks go on after the
        // pull is reported.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so it sits above them, and only while the list is scrolled
        // above the top.
        if (overScrollHeader != null && getScrollY() < 0) {
            // A header that was never laid out (width 0) is measured once to the list's width at
            // its natural height and placed at the origin. Later draws reuse that layout.
            if (overScrollHeader.getWidth() == 0) {
                overScrollHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                overScrollHeader.layout(0, 0, overScrollHeader.getMeasuredWidth(), overScrollHeader.getMeasuredHeight());
            }
            int save = canvas.save();
            // Shifting by the negative scrollY puts the header's top at the list's visible top
            // edge, so it fills the opened gap from the top down.
            canvas.translate(0, getScrollY());
            overScrollHeader.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the vertical limit is replaced; horizontal over-scroll keeps the platform value.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                overScrollDistance, isTouchEvent);
    }

    @Override
    protected void layoutChildren() {
        // A subclass that overrides onLayoutChildren must still call super, or the children are
        // never laid out.
        onLayoutChildren();
    }

    /** Lays the children out; subclasses run their own work around it. */
    void onLayoutChildren() {
        super.layoutChildren();
        // Set after the platform layout, so it holds the first visible position of the new layout.
        firstPosition = getFirstVisiblePosition();
    }

    public interface OnScrollListener {
        /**
         * These equal the platform scroll states, because the wrapper passes scrollState through
         * unchanged.
         */
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * Adds no fields. The three-int form also sets the adapter view type that the platform list
     * uses when it recycles views.
     */
    public static class LayoutParams extends android.widget.AbsListView.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int viewType) {
            super(width, height, viewType);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(android.view.ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
