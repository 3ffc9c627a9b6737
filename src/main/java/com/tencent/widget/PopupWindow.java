package com.tencent.widget;

import android.view.Gravity;
import android.view.View;

/**
 * The app's popup: the platform PopupWindow, which can also be placed centred on or above a
 * point (showAtPosition) and tells a Callback when it closes.
 */
public class PopupWindow extends android.widget.PopupWindow {

    /** setHorizontalGravity: centre the popup on the x of showAtPosition. */
    public static final int HORIZONTAL_CENTER = 1;
    /** setVerticalGravity: put the popup above the y of showAtPosition. */
    public static final int VERTICAL_ABOVE = 2;

    private int horizontalGravity;
    private int verticalGravity;

    public PopupWindow(int width, int height) {
        super(width, height);
    }

    public PopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setHorizontalGravity(int gravity) {
        horizontalGravity = gravity;
    }

    public void setVerticalGravity(int gravity) {
        verticalGravity = gravity;
    }

    /** Shows the popup at (x, y) of the anchor's window, placed by the gravities set. */
    public void showAtPosition(View anchor, int x, int y) {
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int left = horizontalGravity == HORIZONTAL_CENTER ? x - content.getMeasuredWidth() / 2 : x;
        int top = verticalGravity == VERTICAL_ABOVE ? y - content.getMeasuredHeight() : y;
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, left), Math.max(0, top));
    }

    public void setCallback(final Callback callback) {
        setOnDismissListener(callback == null ? null : new OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.onPopupDismissed(PopupWindow.this);
            }
        });
    }

    /** Told when the popup closes. */
    public interface Callback {
        void onPopupDismissed(PopupWindow popup);
    }
}
