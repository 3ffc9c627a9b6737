package com.tencent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A screen's root RelativeLayout that tells its PanelCallbacks when it has drawn.
 */
public class XRelativeLayout extends RelativeLayout {

    private final DrawNotifier notifier = new DrawNotifier();

    public XRelativeLayout(Context context) {
        super(context);
    }

    public XRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The callback is told after the next draw, once. */
    public void addOnDrawListener(PanelCallback callback) {
        notifier.add(callback);
        invalidate();
    }

    public void removeOnDrawListener(PanelCallback callback) {
        notifier.remove(callback);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        notifier.onDrawn();
    }
}
