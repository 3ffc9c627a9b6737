/*
 * Draws a stroked arc that first grows and then rotates, as a loading spinner. setSpinning(true)
 * resets both angles, shows the view and posts a SpinnerRunnable on the main-thread handler. That
 * task updates startAngle and sweepAngle, invalidates, and reposts itself every frameIntervalMs
 * until spinning is false. onDraw only paints the current arc.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class LoadingCircleView extends View {

    public static final int maxSweepAngle = 332;
    public static final int frameIntervalMs = 33;
    public static final int angleStep = 10;

    public LoadingCircleView(Context context) {
        super(context);
    }

    public LoadingCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoadingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private RectF arcBounds;
    private Paint paint;

    float startAngle;
    float sweepAngle;

    private float strokeWidth = 2;
    private int strokeColor = 0xFF808080;

    Handler handler = new Handler(Looper.getMainLooper());
    Runnable spinnerTask = new SpinnerRunnable(this);

    private void initPaint() {
        if (arcBounds != null && paint != null) {
            return;
        }
        // Bounds and paint are built once, at the first draw, from the view's size at that moment.
        // The rectangle is inset by half the stroke so the line stays inside the view: a 40 by 40
        // view with stroke 2 gets bounds from 1 to 39.
        int w = this.getWidth();
        int h = this.getHeight();
        arcBounds = new RectF();
        arcBounds.left = strokeWidth / 2;
        arcBounds.right = w - strokeWidth / 2;
        arcBounds.top = arcBounds.left;
        arcBounds.bottom = h - strokeWidth / 2;

        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaint();

        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    boolean spinning;

    public void setSpinning(boolean value) {
        if (value != spinning) {
            spinning = value;
            if (spinning) {
                if (this.getVisibility() != View.VISIBLE) {
                    this.setVisibility(View.VISIBLE);
                }
                // Starting from zero makes every spin begin with the growing phase before
                // rotation.
                sweepAngle = this.startAngle = 0;
                handler.post(spinnerTask);
            } else {
                // Stopping only clears the flag and hides the view; the pending task sees spinning
                // false on its next run and does not repost.
                if (this.getVisibility() != View.INVISIBLE) {
                    this.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public static final int styleSmall = 1;
    public static final int styleLarge = 2;

    @Override
    public void requestLayout() {
        // 不向上请求重新布局
    }

}
