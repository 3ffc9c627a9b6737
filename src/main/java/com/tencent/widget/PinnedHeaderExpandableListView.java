package com.tencent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

/**
 * An expandable list that keeps the header of the group at the top pinned while its rows scroll
 * under it; the next group's row pushes it up. A tap on the pinned header expands or collapses
 * that group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    private PinnedHeaderAdapter headerAdapter;
    private View headerView;
    private int headerGroup = -1;
    private int headerOffset;
    private boolean headerVisible;
    private boolean headerTouched;
    private final PinnedHeaderTouchListener headerTouchListener = new PinnedHeaderTouchListener(this);

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        headerAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
        headerView = null;
        headerGroup = -1;
    }

    /** Changed data rebinds the pinned header, even for the same group. */
    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        headerGroup = -1;
    }

    /**
     * Where the pinned header goes for the rows shown: its group, or -1 for none, and its offset
     * from the top (0 or less, when the next group's row pushes it up).
     */
    void updatePinnedHeader() {
        headerVisible = false;
        if (headerAdapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        int type = getPackedPositionType(packed);
        if (type == PACKED_POSITION_TYPE_NULL) {
            return;
        }
        int group = getPackedPositionGroup(packed);
        // A collapsed group's own row needs no pinned copy.
        if (type == PACKED_POSITION_TYPE_GROUP && !isGroupExpanded(group) && getChildAt(0).getTop() >= 0) {
            return;
        }
        if (headerView == null) {
            headerView = LayoutInflater.from(getContext()).inflate(headerAdapter.getHeaderLayoutId(), this, false);
        }
        if (group != headerGroup) {
            headerAdapter.configurePinnedHeader(headerView, group);
            headerGroup = group;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerView.measure(widthSpec, heightSpec);
        int height = headerView.getMeasuredHeight();
        headerView.layout(0, 0, headerView.getMeasuredWidth(), height);

        headerOffset = 0;
        int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        if (nextGroupFlat >= 0 && nextGroupFlat <= getLastVisiblePosition()) {
            View next = getChildAt(nextGroupFlat - first);
            if (next != null && next.getTop() < height) {
                headerOffset = next.getTop() - height;
            }
        }
        headerVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updatePinnedHeader();
        if (headerVisible) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), headerOffset);
            headerView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /** A touch that starts on the pinned header belongs to it until the finger lifts. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            headerTouched = headerVisible && ev.getY() < headerOffset + headerView.getHeight();
        }
        if (!headerTouched) {
            return super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_UP) {
            headerTouchListener.onTouch(headerView, ev);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            headerTouched = false;
        }
        return true;
    }

    /** The adapter of a PinnedHeaderExpandableListView: names the pinned header and binds it to a group. */
    public abstract static class PinnedHeaderAdapter extends BaseExpandableListAdapter {

        /** The layout of the pinned header. */
        public abstract int getHeaderLayoutId();

        /** Shows the given group in the pinned header. */
        public abstract void configurePinnedHeader(View header, int groupPosition);
    }
}
