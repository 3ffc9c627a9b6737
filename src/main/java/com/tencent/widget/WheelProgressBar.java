/*
 * Draws a full rim circle, then an arc from the top whose sweep is the progress share of 360
 * degrees, positive when clockwise and negative otherwise, then the up text centred in the view.
 * Colours, rim width, text size and text come from styled attributes with defaults. The setters
 * change one value and ask for a redraw.
 */
package com.tencent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.lightalk.ResourceIds;

/**
 * A ring that fills clockwise (or counter-clockwise) with the progress (0-100), with a text in its middle: the free
 * call time left.
 */
public class WheelProgressBar extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String upText;
    private boolean clockwise = true;

    public WheelProgressBar(Context context) {
        this(context, null);
    }

    public WheelProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.WheelProgressBar);
        rimPaint.setColor(a.getColor(ResourceIds.Styleable.WheelProgressBar_rimColor, 0x22000000));
        rimPaint.setStrokeWidth(a.getDimension(ResourceIds.Styleable.WheelProgressBar_rimWidth, 6 * density));
        barPaint.setColor(a.getColor(ResourceIds.Styleable.WheelProgressBar_barColor, 0xff3dc1f3));
        // The bar takes the rim's width so the filled arc lies exactly over the rim.
        barPaint.setStrokeWidth(rimPaint.getStrokeWidth());
        textPaint.setColor(a.getColor(ResourceIds.Styleable.WheelProgressBar_upTextColor, 0xff333333));
        textPaint.setTextSize(a.getDimension(ResourceIds.Styleable.WheelProgressBar_upTextSize, 28 * density));
        upText = a.getString(ResourceIds.Styleable.WheelProgressBar_upText);
        a.recycle();
        rimPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStyle(Paint.Style.STROKE);
        // Round caps make the bar's ends rounded, reaching half a stroke past the swept angle.
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        // Centre alignment makes the x passed to drawText the horizontal middle of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** The colour of the text in the middle. */
    public void setUpTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** Whether the ring fills clockwise (true) or counter-clockwise from the top. */
    public void setIsClockWise(boolean clockwise) {
        this.clockwise = clockwise;
        invalidate();
    }

    public void setUpText(String text) {
        upText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = rimPaint.getStrokeWidth();
        // The oval is the largest centred square shrunk by one stroke, so half a stroke on each
        // side stays inside the view: a 100x80 view with a 6 px stroke gives size 74 at left 13,
        // top 3.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, rimPaint);
        // Progress 25 gives a 90 degree sweep. The start angle of -90 is twelve o'clock, because 0
        // is three o'clock and angles grow clockwise on screen.
        float sweep = 360f * progress / 100;
        canvas.drawArc(oval, -90, clockwise ? sweep : -sweep, false, barPaint);
        if (upText != null) {
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the text's vertical middle sits on the view's centre.
            canvas.drawText(upText, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2,
                    textPaint);
        }
    }
}
