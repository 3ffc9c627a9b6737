/*
 * Every child is measured to this layout's full size and placed side by side, one width apart and
 * shifted by pagePos. scrollToPage clamps the page to the existing children and scrolls by whole
 * widths. It calls the listener only when the page really changes.
 */
package com.tencent.av.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages side by side, each as wide as this layout; one page shows at a time.
 */
public class ScrollLayout extends ViewGroup {

    /** Told when another page shows. */
    public interface OnScrollListener {
        void onPageChanged(int page);
    }

    private int curPage = 0;
    private int pagePos = 0;
    private OnScrollListener listener;

    public ScrollLayout(Context context) {
        super(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public int getCurPage() {
        return curPage;
    }

    /** The left offset of the pages inside this layout. */
    public void setPagePos(int pos) {
        this.pagePos = pos;
        requestLayout();
    }

    public void scrollToPage(int page) {
        // Clamps to the children, e.g. with 3 pages 5 becomes 2 and -1 becomes 0. With no children
        // min gives -1 and max lifts it to 0.
        int target = Math.max(0, Math.min(page, getChildCount() - 1));
        // Matches onLayout's spacing of one width per page: page 2 of a 480-pixel-wide layout
        // scrolls to x = 960.
        scrollTo(target * getWidth(), 0);
        // Scrolling to the page already shown scrolls again but tells no listener.
        if (target != curPage) {
            curPage = target;
            if (listener != null) {
                listener.onPageChanged(target);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // EXACTLY makes every page as large as this layout, so getMeasuredWidth in onLayout
            // equals the page spacing.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // pagePos moves all pages together and is not part of the scroll positions that
            // scrollToPage computes.
            int left = pagePos + i * width;
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
}
