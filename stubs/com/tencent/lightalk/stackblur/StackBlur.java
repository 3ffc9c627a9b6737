/*
 * blur runs three horizontal-then-vertical box passes at a third of the radius (at least 1) and
 * stores the ARGB_8888 result; getBitmap returns it, or the source before blur.
 */
package com.tencent.lightalk.stackblur;

import android.graphics.Bitmap;

/**
 * Stand-in for the native stack-blur library: a plain Java box blur (three passes, which comes
 * close to a Gaussian) over a copy of the bitmap.
 */
public class StackBlur {

    private final Bitmap source;
    private Bitmap result;

    public StackBlur(Bitmap source) {
        this.source = source;
    }

    public Bitmap blur(int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(1, radius / 3);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, r, true);
            boxBlur(tmp, pixels, w, h, r, false);
        }
        result = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        return result;
    }

    public Bitmap getBitmap() {
        return result != null ? result : source;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                long a = 0, red = 0, g = 0, b = 0;
                int n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int v = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                if (horizontal) {
                    out[line * w + i] = v;
                } else {
                    out[i * w + line] = v;
                }
            }
        }
    }
}
