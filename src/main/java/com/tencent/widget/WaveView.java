/*
 * Draws a background disc, then clips to the same circle and fills a sine-topped shape from the
 * bottom up to a height set by progress, then strokes the border on top. setProgress clamps to 0
 * to 100. The wave animates only while progress lies strictly between the ends and the view is
 * shown.
 */
package com.tencent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.lightalk.ResourceIds;

/**
 * A round gauge filled with moving water up to its progress (0-100), inside a border: the
 * recording-level display of voice messages.
 */
public class WaveView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int progress;
    private float phase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.WaveView);
        wavePaint.setColor(a.getColor(ResourceIds.Styleable.WaveView_wave_color, 0xff3dc1f3));
        bgPaint.setColor(a.getColor(ResourceIds.Styleable.WaveView_wave_bg_color, 0x203dc1f3));
        borderPaint.setColor(a.getColor(ResourceIds.Styleable.WaveView_border_color, 0xff3dc1f3));
        progress = a.getInt(ResourceIds.Styleable.WaveView_progress, 0);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** The water level, 0 to 100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The circle is the largest one that fits, centred: a 200x100 view gives r = 50 at (100,
        // 50).
        float r = Math.min(w, h) / 2;
        float cx = w / 2;
        float cy = h / 2;
        canvas.drawCircle(cx, cy, r, bgPaint);
        // Saving before the clip lets restoreToCount remove the circular clip, so the border is
        // drawn unclipped.
        int save = canvas.save();
        Path clip = new Path();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(clip);
        // The level runs from the circle's bottom at 0 to its top at 100: with cy 50 and r 50,
        // progress 30 puts the water line at 50 + 50 - 30 = 70.
        float level = cy + r - 2 * r * progress / 100f;
        float amplitude = r / 12;
        path.reset();
        // The path starts at the bottom-left of the circle's bounding square, follows the wave
        // across in 4 px steps, then closes back along the bottom; the clip trims the corners.
        path.moveTo(cx - r, cy + r);
        for (float x = cx - r; x <= cx + r; x += 4) {
            // x / r times π advances half a period per radius, so the diameter spans one full sine
            // period.
            path.lineTo(x, level + amplitude * (float) Math.sin((x / r) * Math.PI + phase));
        }
        path.lineTo(cx + r, cy + r);
        path.close();
        canvas.drawPath(path, wavePaint);
        canvas.restoreToCount(save);
        // The border is inset by half its stroke so the whole stroke stays inside the circle.
        canvas.drawCircle(cx, cy, r - borderPaint.getStrokeWidth() / 2, borderPaint);
        // Animation stops at empty or full and while the view is hidden; a later setProgress or
        // draw starts it again.
        if (progress > 0 && progress < 100 && isShown()) {
            phase += 0.2f;
            postInvalidateOnAnimation();
        }
    }
}
