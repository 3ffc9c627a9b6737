package com.tencent.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A picture too large for one texture (wider or taller than SLICE_SIZE), kept as a grid of slices
 * no larger than SLICE_SIZE and drawn as one picture. The slices are copies: the source bitmap may
 * be recycled once the SliceBitmap is made.
 */
public class SliceBitmap extends Drawable {

    /** The largest side of a bitmap drawn in one piece. */
    public static final int SLICE_SIZE = 2048;

    private final int width;
    private final int height;
    private final int columns;
    private final int rows;
    private final Bitmap[] slices;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /** Whether the bitmap is too large to draw in one piece. */
    public static boolean needsSlicing(Bitmap bitmap) {
        return bitmap != null && (bitmap.getWidth() > SLICE_SIZE || bitmap.getHeight() > SLICE_SIZE);
    }

    public SliceBitmap(Bitmap source) {
        width = source.getWidth();
        height = source.getHeight();
        columns = (width + SLICE_SIZE - 1) / SLICE_SIZE;
        rows = (height + SLICE_SIZE - 1) / SLICE_SIZE;
        slices = new Bitmap[columns * rows];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                int x = c * SLICE_SIZE;
                int y = r * SLICE_SIZE;
                slices[r * columns + c] = Bitmap.createBitmap(source, x, y,
                        Math.min(SLICE_SIZE, width - x), Math.min(SLICE_SIZE, height - y));
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /** Draws each slice where its part of the picture lies in the bounds. */
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float sx = bounds.width() / (float) width;
        float sy = bounds.height() / (float) height;
        Rect dst = new Rect();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                Bitmap slice = slices[r * columns + c];
                int x = c * SLICE_SIZE;
                int y = r * SLICE_SIZE;
                dst.set(bounds.left + Math.round(x * sx), bounds.top + Math.round(y * sy),
                        bounds.left + Math.round((x + slice.getWidth()) * sx),
                        bounds.top + Math.round((y + slice.getHeight()) * sy));
                canvas.drawBitmap(slice, null, dst, paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
