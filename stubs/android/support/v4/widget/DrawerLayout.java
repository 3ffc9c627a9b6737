/*
 * Stand-in for the support library's DrawerLayout, which support-v4 r7 (the last plain-jar release)
 * does not have: a small working replacement with the members the app calls. Children laid out
 * with gravity start/left or end/right are drawers; the other children are the content. Opening
 * shows a drawer over the content with a scrim; there is no drag gesture.
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    public static class SimpleDrawerListener implements DrawerListener {
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        public void onDrawerOpened(View drawerView) {
        }

        public void onDrawerClosed(View drawerView) {
        }

        public void onDrawerStateChanged(int newState) {
        }
    }

    private DrawerListener listener;
    private int lockMode = LOCK_MODE_UNLOCKED;
    private int scrimColor = 0x99000000;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isDrawerView(child)) {
                continue;
            }
            if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
                setOpen(child, false);
            } else if (lockMode == LOCK_MODE_LOCKED_OPEN) {
                setOpen(child, true);
            }
        }
    }

    public void setScrimColor(int color) {
        this.scrimColor = color;
        invalidate();
    }

    boolean isDrawerView(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == -1) {
            return false;
        }
        // The layout direction is fixed to left-to-right in this stub, so start always means left,
        // unlike the support library, which resolves start and end by the view's layout direction.
        int horizontal = Gravity.getAbsoluteGravity(gravity, 0) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child)) {
                child.setVisibility(View.GONE);
                child.bringToFront();
            }
        }
    }

    /**
     * Any visible view counts as open in this stub; the support library throws
     * IllegalArgumentException for a view that is not a drawer.
     */
    public boolean isDrawerOpen(View drawer) {
        return drawer != null && drawer.getVisibility() == View.VISIBLE;
    }

    public void openDrawer(View drawer) {
        // Here a lock also stops programmatic opening and closing; in the support library a lock
        // only blocks user gestures, and openDrawer and closeDrawer still work.
        if (lockMode != LOCK_MODE_LOCKED_CLOSED) {
            setOpen(drawer, true);
        }
    }

    public void closeDrawer(View drawer) {
        if (lockMode != LOCK_MODE_LOCKED_OPEN) {
            setOpen(drawer, false);
        }
    }

    private void setOpen(final View drawer, final boolean open) {
        if (drawer == null || isDrawerOpen(drawer) == open) {
            return;
        }
        // No check that the view is a drawer here, unlike the support library, which throws
        // IllegalArgumentException.
        drawer.setVisibility(open ? View.VISIBLE : View.GONE);
        invalidate();
        // as the real drawer, the listener hears of it once the slide has ended, after the caller
        post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onDrawerSlide(drawer, open ? 1f : 0f);
                    if (open) {
                        listener.onDrawerOpened(drawer);
                    } else {
                        listener.onDrawerClosed(drawer);
                    }
                    listener.onDrawerStateChanged(STATE_IDLE);
                }
            }
        });
    }

    private View openDrawerView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && isDrawerOpen(child)) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        View open = openDrawerView();
        if (open != null && child == open) {
            canvas.drawColor(scrimColor);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /** A touch on the scrim, outside the open drawer, closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View open = openDrawerView();
        if (open != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            if (x < open.getLeft() || x > open.getRight()) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View open = openDrawerView();
        if (open != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                closeDrawer(open);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
