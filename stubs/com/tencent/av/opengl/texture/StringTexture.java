package com.tencent.av.opengl.texture;

import android.graphics.Paint;

/**
 * Stand-in texture of a line of text: its size is the text's size in the chosen font size, cut
 * to the maximum width and length.
 */
public class StringTexture extends BasicTexture {

    private final int maxWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int maxLength = Integer.MAX_VALUE;

    public StringTexture(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        measure();
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
        measure();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        measure();
    }

    private void measure() {
        String shown = text.length() > maxLength ? text.substring(0, maxLength) : text;
        int width = (int) Math.ceil(paint.measureText(shown));
        mSourceWidth = maxWidth > 0 ? Math.min(width, maxWidth) : width;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        mSourceHeight = fm.bottom - fm.top;
    }
}
