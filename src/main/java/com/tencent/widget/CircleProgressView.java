/*
 * Circular countdown overlay: a background bitmap is drawn centred, then a translucent pie of 15
 * dp radius covers the part of the circle that progress (0 to 100) has not yet reached.
 * setProgress jumps straight to a value, while startAnimation hands the stepping to a
 * ProgressUpdater posted on this view's handler, which raises progress, redraws and finally hides
 * the view.
 */
package com.tencent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.lightalk.R;
import com.tencent.lightalk.utils.AppUtil2;

public class CircleProgressView extends View {
    Paint paint;
    float radius;
    Bitmap background;
    private float startAngle = -90;
    private float sweepAngle = 0;

    private int viewWidth;
    private int viewHeight;
    float progress;
    float targetProgress;
    float progressStep;
    Context context;
    Handler handler = new Handler();
    int stepCount = 50;

    Runnable updater = new ProgressUpdater(this);

    private void updateAngles() {
        // Angles run clockwise from 3 o'clock, so -90 is the top; at progress 25 the pie starts at
        // 0 and sweeps 270 degrees, and at 100 it sweeps nothing.
        startAngle = progress * 360 / 100 - 90;
        sweepAngle = 360 - progress * 3.6f;
    }

    public CircleProgressView(Context context) {
        super(context);
        initDrawing(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawing(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawing(context);
    }

    private void initDrawing(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.parseColor("#CCFFFFFF"));
        paint.setAntiAlias(true);
        radius = (15f * AppUtil2.getDensity());
        background = BitmapFactory.decodeResource(this.context.getResources(),
                R.drawable.aio_pic_timing_bg);
    }

    public void setProgress(int percent) {
        // Out-of-range values are ignored and the previous progress stays; startAnimation makes no
        // such check.
        if (percent < 0 || percent > 100) {
            return;
        }
        progress = percent;
        invalidate();
    }

    public void startAnimation(float from, float to, int duration) {
        progress = from;
        // stepTime is the number of ticks, each posted stepCount ms apart: duration 1000 gives 20
        // ticks of 50 ms, so a 0-to-100 run moves 5 per tick.
        int stepTime = duration / stepCount;
        targetProgress = to;
        progressStep = 1.0f * (to - from) / stepTime;
        // Removing a pending updater first keeps a second call from running two chains at once.
        handler.removeCallbacks(updater);
        handler.post(updater);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewHeight = getHeight();
        viewWidth = getWidth();

        updateAngles();
        int bmpW = background.getWidth();
        int bmpH = background.getHeight();
        canvas.drawBitmap(background, (viewWidth - bmpW) / 2, (viewHeight - bmpH) / 2, null);
        RectF rect = new RectF(viewWidth / 2 - radius, viewHeight / 2 - radius,
                viewWidth / 2 + radius, viewHeight / 2 + radius);
        canvas.drawArc(rect, startAngle, sweepAngle, true, paint);
    }
}
