package com.tencent.mobileqq.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.tencent.widget.XListView;

/**
 * A sectioned list whose section divider stays pinned at the top while the section's rows scroll
 * under it; the next section's divider pushes it up.
 */
public class PinnedDividerListView extends XListView {

    private DividerAdapter dividerAdapter;
    private View pinnedView;
    private int pinnedPosition = -1;
    private int pinnedOffset;
    private boolean pinnedVisible;

    private final DataSetObserver dividerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedPosition = -1;
        }
    };

    public PinnedDividerListView(Context context) {
        this(context, null);
    }

    public PinnedDividerListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedDividerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (dividerAdapter != null) {
            dividerAdapter.unregisterDataSetObserver(dividerObserver);
        }
        dividerAdapter = adapter instanceof DividerAdapter ? (DividerAdapter) adapter : null;
        if (dividerAdapter != null) {
            dividerAdapter.registerDataSetObserver(dividerObserver);
        }
        pinnedView = null;
        pinnedPosition = -1;
    }

    /**
     * The adapter position of the section divider that should follow the one at the given
     * position, i.e. the next divider after it, or -1 when there is none.
     */
    static int nextDividerPosition(DividerAdapter adapter, int position) {
        int count = adapter.getCount();
        for (int i = position + 1; i < count; i++) {
            if (adapter.isDividerPosition(i)) {
                return i;
            }
        }
        return -1;
    }

    private void updatePinnedDivider() {
        pinnedVisible = false;
        if (dividerAdapter == null || getChildCount() == 0 || dividerAdapter.getCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int position = first - getHeaderViewsCount();
        if (position < 0 || position >= dividerAdapter.getCount()) {
            return;
        }
        // A divider row that is fully shown needs no pinned copy.
        if (dividerAdapter.isDividerPosition(position) && getChildAt(0).getTop() >= 0) {
            return;
        }
        if (pinnedView == null) {
            pinnedView = LayoutInflater.from(getContext()).inflate(dividerAdapter.getDividerLayoutId(), this, false);
        }
        if (position != pinnedPosition) {
            dividerAdapter.bindDivider(pinnedView, position);
            pinnedPosition = position;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = pinnedView.getMeasuredHeight();
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), height);

        pinnedOffset = 0;
        int next = nextDividerPosition(dividerAdapter, position);
        if (next >= 0) {
            View nextView = getChildAt(next + getHeaderViewsCount() - first);
            if (nextView != null && nextView.getTop() < height) {
                pinnedOffset = nextView.getTop() - height;
            }
        }
        pinnedVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updatePinnedDivider();
        if (pinnedVisible) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /**
     * The adapter of a PinnedDividerListView: its rows hold section dividers, and any position can
     * bind the divider of the section it is in.
     */
    public abstract static class DividerAdapter extends BaseAdapter {

        /** The layout of a divider (and of the pinned copy). */
        public abstract int getDividerLayoutId();

        /** True when the row at this adapter position is a section divider. */
        public abstract boolean isDividerPosition(int position);

        /** Shows in the divider view the section that holds this adapter position. */
        public abstract void bindDivider(View divider, int position);
    }
}
