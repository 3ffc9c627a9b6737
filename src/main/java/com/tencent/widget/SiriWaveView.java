/*
 * Draws three sine lines across the view, each fainter and flatter than the one before. While
 * running, it shifts the phase and redraws every animation frame so the waves travel. start() and
 * stop() only set the flag and ask for a draw; onDraw both draws and schedules the next frame.
 */
package com.tencent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moving sine waves across the view while a voice message plays; flat when stopped.
 */
public class SiriWaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running;
    private float phase;

    public SiriWaveView(Context context) {
        this(context, null);
    }

    public SiriWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        paint.setColor(0xff3dc1f3);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float mid = getHeight() / 2f;
        // When stopped, an amplitude of 0 flattens every line onto the middle.
        float amplitude = running ? getHeight() * 0.4f : 0;
        for (int line = 0; line < 3; line++) {
            float a = amplitude * (1 - line * 0.3f);
            path.reset();
            path.moveTo(0, mid);
            for (float x = 0; x <= w; x += 3) {
                // The envelope keeps both ends at the middle line.
                float envelope = (float) Math.sin(Math.PI * x / w);
                // 4π over the width gives two full periods, and adding the line index offsets each
                // wave's phase by one radian.
                path.lineTo(x, mid + a * envelope * (float) Math.sin(4 * Math.PI * x / w + phase + line));
            }
            paint.setAlpha(255 - line * 70);
            canvas.drawPath(path, paint);
        }
        if (running) {
            // Lowering the phase each frame moves the peaks to the right.
            phase -= 0.25f;
            postInvalidateOnAnimation();
        }
    }
}
