/*
 * ColorDrawable that reports a fixed intrinsic width and height, so layouts can size it as if it
 * were an image of those dimensions.
 */
package com.tencent.lightalk.aio.photo;

import android.graphics.drawable.ColorDrawable;

public class SizedColorDrawable extends ColorDrawable {
    private int width;

    private int height;

    public SizedColorDrawable(int color, int w, int h) {
        super(color);
        width = w;
        height = h;
    }

    public SizedColorDrawable(int w, int h) {
        // Color 0 makes it fully transparent, leaving only the reported size.
        super(0);
        width = w;
        height = h;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

}
