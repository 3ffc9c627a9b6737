package com.tencent.lightalk.aio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows one picture fitted to the view, to pinch, drag and double-tap zoom. A picture much larger
 * than the view (a big image) is shown from a sampled copy; once a zoom or drag ends, the part on
 * screen is decoded from the original at the detail the zoom needs (LoadOriginalBitmapRunnable)
 * and drawn over it.
 */
public class BigImageView extends View {

    /** The largest zoom, where the original's pixels reach 1:1; LoadBitmapRunnable sets it. */
    public float SCALE_MAX = 4f;
    /** A picture is big when it has this many times the view's width or height. */
    static final int BIG_FACTOR = 2;

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    /** The picture shown and how it is placed. */
    public static class ImageInfo {
        public String path;
        /** The original's bounds. */
        public BitmapFactory.Options options;
        public boolean isBigImage;
        /** The (sampled) whole picture. */
        public Bitmap thumbBitmap;
        /** Places thumbBitmap in the view. */
        public final Matrix matrix = new Matrix();
        /** The scale that fits thumbBitmap in the view. */
        public float initScale = 1f;
        /** The on-screen part decoded from the original, and where it goes. */
        public Bitmap regionBitmap;
        public final Matrix regionMatrix = new Matrix();
    }

    ImageInfo info;
    BitmapRegionDecoder regionDecoder;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!isZoomed()) {
                    return false;
                }
                moveBy(-dx, -dy);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (info == null) {
                    return false;
                }
                float target = isZoomed() ? info.initScale : Math.min(SCALE_MAX, info.initScale * 2f);
                zoomBy(target / getScale(), e.getX(), e.getY());
                loadOriginal();
                return true;
            }
        });
    }

    /** Shows the picture of the file at path (loaded once the view has its size). */
    public void setImagePath(String path) {
        info = new ImageInfo();
        info.path = path;
        regionDecoder = null;
        if (getWidth() > 0 && getHeight() > 0) {
            LOADER.execute(new LoadBitmapRunnable(this));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (info != null && w > 0 && h > 0) {
            LOADER.execute(new LoadBitmapRunnable(this));
        }
    }

    /** Whether the original has BIG_FACTOR times the view's width or height. */
    static boolean isBigImage(BigImageView view, ImageInfo info) {
        if (info.options == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        return info.options.outWidth > view.getWidth() * BIG_FACTOR
                || info.options.outHeight > view.getHeight() * BIG_FACTOR;
    }

    /** Where the whole picture lies on the view now; null while it has none. */
    static RectF getVisibleRect(BigImageView view, ImageInfo info) {
        if (info == null || info.thumbBitmap == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, info.thumbBitmap.getWidth(), info.thumbBitmap.getHeight());
        info.matrix.mapRect(rect);
        return rect;
    }

    /** The scale thumbBitmap is drawn at. */
    public float getScale() {
        if (info == null) {
            return 1f;
        }
        float[] values = new float[9];
        info.matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    boolean isZoomed() {
        return info != null && info.thumbBitmap != null && getScale() > info.initScale * 1.01f;
    }

    /** Zooms about the focus point, kept between the fitting scale and SCALE_MAX. */
    void zoomBy(float factor, float focusX, float focusY) {
        if (info == null || info.thumbBitmap == null) {
            return;
        }
        float scale = getScale();
        float target = Math.max(info.initScale, Math.min(SCALE_MAX, scale * factor));
        info.matrix.postScale(target / scale, target / scale, focusX, focusY);
        info.regionBitmap = null;
        keepInView();
        invalidate();
    }

    void moveBy(float dx, float dy) {
        info.matrix.postTranslate(dx, dy);
        info.regionBitmap = null;
        keepInView();
        invalidate();
    }

    /** A picture larger than the view leaves no gap at its sides; a smaller one stays centred. */
    private void keepInView() {
        RectF rect = getVisibleRect(this, info);
        if (rect == null) {
            return;
        }
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        info.matrix.postTranslate(dx, dy);
    }

    /** Decodes the on-screen part of a big picture from its original, when zoomed in. */
    void loadOriginal() {
        if (info != null && info.isBigImage && regionDecoder != null && isZoomed()) {
            LOADER.execute(new LoadOriginalBitmapRunnable(this));
        }
    }

    /** Redraws (from any thread). */
    void updateView() {
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            loadOriginal();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (info == null || info.thumbBitmap == null) {
            return;
        }
        canvas.drawBitmap(info.thumbBitmap, info.matrix, paint);
        Bitmap region = info.regionBitmap;
        if (region != null) {
            canvas.drawBitmap(region, info.regionMatrix, paint);
        }
    }
}
