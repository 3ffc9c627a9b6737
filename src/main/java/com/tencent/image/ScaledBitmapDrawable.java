/*
 * Draws an image held as a TiledBitmap, tile by tile, into the drawable's bounds, and reports an
 * intrinsic size scaled for a target screen density. The image and the paint settings live in a
 * ScaledBitmapState that instances share until mutate() gives one instance its own copy, with a
 * separate Paint but the same image data. The private constructor takes the density from Resources
 * when given, or else from the state, and then computes the intrinsic size; setTargetDensity
 * recomputes it later. The frame accessors expose single tiles and the column and row counts of
 * the tile grid.
 */
package com.tencent.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class ScaledBitmapDrawable extends Drawable {

	/**
	 * Side limit in pixels: isLargeBitmap is true when either dimension exceeds it, so 2049x10 is
	 * large while 2048x2048 is not.
	 */
	private static final int MAX_BITMAP_SIZE = 2048;
	
    /**
     * Filtering and dithering are on for every new state's Paint; setFilterBitmap and setDither
     * can turn them off afterwards.
     */
    private static final int DEFAULT_PAINT_FLAGS =
        Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG;
    
    /**
     * Shared by every drawable built from the same constant state until mutate() replaces it, so
     * paint changes made before mutate() reach all of them.
     */
    private ScaledBitmapState state;
    
    private boolean mutated;
    /**
     * Density the intrinsic size is scaled to; a 0 passed to setTargetDensity is stored as
     * DisplayMetrics.DENSITY_DEFAULT.
     */
    private int targetDensity;
    private int intrinsicWidth;
    private int intrinsicHeight;

    public ScaledBitmapDrawable(Resources res, Bitmap bitmap) {
        this(new ScaledBitmapState(bitmap), res);
        // Copies the density chosen from res into the new state, so drawables later made by
        // newDrawable() without Resources scale the same way.
        state.targetDensity = targetDensity;
    }
    
    public ScaledBitmapDrawable(Resources res, TiledBitmap tiledBitmap) {
    	this(new ScaledBitmapState(tiledBitmap), res);
    	state.targetDensity = targetDensity;
    }
    
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The image data places its tiles within the current bounds, using the shared paint.
        state.imageData.drawTiles(canvas, bounds, state.paint);
    }

    public final Paint getPaint() {
        return state.paint;
    }
    
    /**
     * Must run whenever targetDensity changes, because the intrinsic size getters only return
     * these cached values.
     */
    private void updateDimensions() {
        this.intrinsicWidth = state.imageData.scaledWidthFor(targetDensity);
        this.intrinsicHeight = state.imageData.scaledHeightFor(targetDensity);
    }
    
    public void setTargetDensity(Canvas canvas) {
        setTargetDensity(canvas.getDensity());
    }

    public void setTargetDensity(DisplayMetrics metrics) {
        setTargetDensity(metrics.densityDpi);
    }

    public void setTargetDensity(int density) {
        if (targetDensity != density) {
            targetDensity = density == 0 ? DisplayMetrics.DENSITY_DEFAULT : density;
            updateDimensions();
            invalidateSelf();
        }
    }
    
    public void setAntiAlias(boolean aa) {
        state.paint.setAntiAlias(aa);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        state.paint.setFilterBitmap(filter);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        state.paint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | state.changingConfigurations;
    }
    
    public void setAlpha(int alpha) {
        if (alpha != state.paint.getAlpha()) {
            state.paint.setAlpha(alpha);
            invalidateSelf();
        }
    }
    
    public void setColorFilter(ColorFilter cf) {
        state.paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public Drawable mutate() {
        // The flag keeps a second call from copying again. The copy gets its own Paint but keeps
        // the same imageData object, so the image itself stays shared.
        if (!mutated && super.mutate() == this) {
            state = new ScaledBitmapState(state);
            mutated = true;
        }
        return this;
    }
    
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    public int getOpacity() {
        // Opaque only when the image has no alpha and the paint alpha is full; any paint alpha
        // below 255 makes it translucent.
        return (!state.imageData.hasAlpha && state.paint.getAlpha() >= 255) ?
            PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
    
    @Override
    public final ConstantState getConstantState() {
    	// Refreshes the stored mask so that drawables created from this state report the same
    	// changing configurations.
    	state.changingConfigurations = getChangingConfigurations();
        return state;
    }
    
    private ScaledBitmapDrawable(ScaledBitmapState state, Resources res) {
    	this.state = state;
    	if (res != null) {
        	targetDensity = res.getDisplayMetrics().densityDpi;
        } else {
            // Without Resources, as with newDrawable(), the density stored in the state is reused.
            targetDensity = state.targetDensity;
        }
    	updateDimensions();
    }
    
    public static boolean isLargeBitmap(Bitmap bitmap) {
    	return bitmap.getWidth() > MAX_BITMAP_SIZE || bitmap.getHeight() > MAX_BITMAP_SIZE;
    }
    
    public Bitmap getFrame(int position) {
    	return state.imageData.getTile(position);
    }
    
    /**
     * Returns the column count of the tile grid, while getLoopCount returns the row count;
     * getFrame passes its position straight to getTile.
     */
    public int getFrameCount() {
    	return state.imageData.getColumns();
    }
    
    public int getLoopCount() {
    	return state.imageData.getRows();
    }
    
	/**
	 * Holds what drawables created from one another share: the image data, the paint, the density
	 * and the configuration mask.
	 */
	static final class ScaledBitmapState extends ConstantState {
        TiledBitmap imageData;
        int changingConfigurations;
        Paint paint;
        int targetDensity;

        ScaledBitmapState(Bitmap bitmap) {
            paint = new Paint(DEFAULT_PAINT_FLAGS);
            targetDensity = DisplayMetrics.DENSITY_DEFAULT;
            imageData = new TiledBitmap(bitmap);
        }
        
        ScaledBitmapState(TiledBitmap tiledBitmap) {
        	paint = new Paint(DEFAULT_PAINT_FLAGS);
        	targetDensity = DisplayMetrics.DENSITY_DEFAULT;
        	imageData = tiledBitmap;
        }
        
        /**
         * Copy used by mutate(): a new Paint copied from the old one, and the same image data
         * object.
         */
        ScaledBitmapState(ScaledBitmapState state) {
        	imageData = state.imageData;
        	changingConfigurations = state.changingConfigurations;
        	targetDensity = state.targetDensity;
        	paint = new Paint(state.paint);
        }
        
        public Drawable newDrawable() {
            return new ScaledBitmapDrawable(this, null);
        }
        
        @Override
        public Drawable newDrawable(Resources res) {
            return new ScaledBitmapDrawable(this, res);
        }

        @Override
        public int getChangingConfigurations() {
            return changingConfigurations;
        }
    }
}
