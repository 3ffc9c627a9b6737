/*
 * Keeps a copied array of labels, maps the finger's y to one of equal-height cells, and paints
 * each label centred in its cell, with the touched cell in black. The touch handler and onDraw
 * share currentIndex: it is -1 while nothing is touched, and setIndex and a release reset it, so
 * the first cell touched afterwards is always reported.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter strip at the side of a sorted list. Touching or sliding over it reports the letter
 * under the finger to the OnIndexChangedListener, once per change. "$" stands for the top of the
 * list and is drawn as an arrow.
 */
public class IndexView extends View {

    public static final String TOP = "$";

    private String[] letters = new String[0];
    private OnIndexChangedListener listener;
    private int currentIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param withTop true puts "$" (the top of the list) above the letters
     */
    public void setIndex(String[] index, boolean withTop) {
        if (withTop) {
            letters = new String[index.length + 1];
            letters[0] = TOP;
            System.arraycopy(index, 0, letters, 1, index.length);
        } else {
            // Cloning keeps later changes to the caller's array from reaching the strip.
            letters = index.clone();
        }
        currentIndex = -1;
        invalidate();
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    private int indexAt(float y) {
        // Each label gets height/length pixels: 27 labels on a 540-pixel view make 20-pixel cells,
        // so y = 45 gives cell 2. Clamping covers a finger dragged above or below the view.
        int index = (int) (y * letters.length / getHeight());
        return Math.max(0, Math.min(letters.length - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no labels or no height there is no cell to map to, so the touch is left unhandled.
        if (letters.length == 0 || getHeight() <= 0) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setPressed(true);
                int index = indexAt(event.getY());
                // Reporting only on a change keeps a finger resting in one cell from firing the
                // listener on every move.
                if (index != currentIndex) {
                    currentIndex = index;
                    if (listener != null) {
                        listener.onIndexChanged(letters[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                currentIndex = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        float cell = (float) getHeight() / letters.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.length; i++) {
            String text = TOP.equals(letters[i]) ? "\u2191" : letters[i];
            paint.setColor(i == currentIndex ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent shifts the baseline so the glyphs sit
            // vertically centred in cell i.
            canvas.drawText(text, x, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(String index);
    }
}
