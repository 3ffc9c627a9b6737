/*
 * Draws lineCount white spokes of equal angle from the view's centre, the first pointing straight
 * up; setLineCount clamps the count to at least one and redraws.
 */
package com.tencent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The call-back screen's line picture: the lines the server tries, drawn as spokes around the
 * centre, one for each line.
 */
public class LineSelectView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineCount = 1;

    public LineSelectView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setLineCount(int count) {
        // The clamp keeps onDraw from dividing by zero.
        this.lineCount = Math.max(1, count);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the smaller side, so every spoke stays inside the view.
        float r = Math.min(cx, cy);
        for (int i = 0; i < lineCount; i++) {
            // Example: 4 lines give -90, 0, 90 and 180 degrees, which point up, right, down and
            // left, since y grows downward.
            double a = 2 * Math.PI * i / lineCount - Math.PI / 2;
            canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), paint);
        }
    }
}
