package com.tencent.image;

import android.graphics.Bitmap;

/**
 * What a RoundRectDrawable draws: a bitmap with rounded corners (radius in pixels) and a border.
 */
public class RoundRectSource {

    public final Bitmap bitmap;
    public final int radius;
    public final int borderWidth;
    public final int borderColor;

    public RoundRectSource(Bitmap bitmap, int radius, int borderWidth, int borderColor) {
        this.bitmap = bitmap;
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }
}
