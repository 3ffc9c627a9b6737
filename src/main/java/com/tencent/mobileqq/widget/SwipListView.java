package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.widget.XListView;

/**
 * A list whose rows slide left to show the menu at their right end. A row that has a menu
 * carries the menu's width in pixels as an Integer tag under KEY_MENU_WIDTH (the row builders set
 * it); the row itself is scrolled sideways. Released past half the width, the row stays open;
 * only one row is open at a time.
 */
public class SwipListView extends XListView {

    /** The tag key under which a row carries its menu width (RightMenuItemBuilder.KEY_WIDTH). */
    public static final int KEY_MENU_WIDTH = -3;

    private boolean dragEnabled = true;
    private final int touchSlop;
    private View touchedRow;
    private View openRow;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean swiping;

    public SwipListView(Context context) {
        this(context, null);
    }

    public SwipListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** False stops rows from sliding (and closes none). */
    public void setDragEnable(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Slides the open row, if any, back shut. */
    public void resetSwipe() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    static int menuWidth(View row) {
        Object width = row == null ? null : row.getTag(KEY_MENU_WIDTH);
        return width instanceof Integer ? (Integer) width : 0;
    }

    /** Where a row ends up when released at this scroll: open (menu width) past half, else shut. */
    static int settle(int scroll, int menuWidth) {
        return scroll * 2 >= menuWidth ? menuWidth : 0;
    }

    private View rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        return position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                touchedRow = rowAt(downX, downY);
                if (openRow != null && openRow != touchedRow) {
                    resetSwipe();
                    return true;
                }
                startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (touchedRow != null && menuWidth(touchedRow) > 0 && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping && dragEnabled && (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            if (touchedRow != null && menuWidth(touchedRow) > 0 && Math.abs(dx) > touchSlop
                    && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                swiping = true;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        int width = menuWidth(touchedRow);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                int scroll = (int) (startScroll + downX - ev.getX());
                touchedRow.scrollTo(Math.max(0, Math.min(width, scroll)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int end = settle(touchedRow.getScrollX(), width);
                touchedRow.scrollTo(end, 0);
                openRow = end > 0 ? touchedRow : null;
                swiping = false;
                return true;
            default:
                return true;
        }
    }
}
