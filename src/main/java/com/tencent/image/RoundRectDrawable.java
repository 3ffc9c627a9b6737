/*
 * Draws a bitmap, scaled and centred to fit the bounds, inside a rounded rectangle or an oval,
 * with an optional border stroke on top. RoundRectState holds the bitmap shader, the fill and
 * stroke paints, and the rectangles and matrix derived from the bounds. Drawables made through
 * newDrawable share that single state, so bounds, circle mode and paint settings set through one
 * affect them all. onBoundsChange recomputes the shader matrix and shape rectangle and marks the
 * drawable dirty, so the next draw recomputes the corner radius from the density and the canvas
 * size.
 */
package com.tencent.image;

import android.content.res.Resources;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 *
 * A Drawable that displays a scaled image in a rounded rectangle or circle.
 *
 *
 */
public class RoundRectDrawable extends Drawable {
    
    public static final String TAG = "RoundRectDrawable";

    /**
     * Built once from a RoundRectSource and shared by reference with every drawable made by
     * newDrawable.
     */
    static final class RoundRectState extends ConstantState {
        final RoundRectSource source;
        final int width;
        final int height;
        final BitmapShader shader;
        final Paint fillPaint;
        final Paint strokePaint;
        final RectF outerRect = new RectF();
        final RectF srcRect = new RectF();
        final RectF innerRect = new RectF();
        /**
         * Maps bitmap pixels onto the shape rectangle; updateMatrix rewrites it whenever the
         * bounds change.
         */
        final Matrix matrix = new Matrix();  
        boolean circle = false;
        /**
         * Stays DENSITY_DEFAULT unless the public constructor receives Resources.
         */
        int density = DisplayMetrics.DENSITY_DEFAULT;
        int changingConfigurations;

        RoundRectState(RoundRectSource source) {
            this.source = source;
            
            width = this.source.bitmap.getWidth();
            height = this.source.bitmap.getHeight();
            srcRect.set(0,0,width,height);

            shader = new BitmapShader(
                    this.source.bitmap, 
                    Shader.TileMode.CLAMP, 
                    Shader.TileMode.CLAMP);
            // The matrix is identity here, so the shader is unscaled until the first
            // onBoundsChange.
            shader.setLocalMatrix(matrix);
            fillPaint = new Paint();
            fillPaint.setStyle(Paint.Style.FILL);  
            fillPaint.setAntiAlias(true);  
            fillPaint.setShader(shader);
            
            strokePaint = new Paint(); 
            strokePaint.setStyle(Paint.Style.STROKE);  
            strokePaint.setAntiAlias(true); 
            strokePaint.setColor(this.source.borderColor);
            // Uses the border width from the source as given, not the density-converted
            // strokeWidth field.
            strokePaint.setStrokeWidth(this.source.borderWidth);
        }
        
        @Override
        public Drawable newDrawable() {
            return new RoundRectDrawable(this,null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new RoundRectDrawable(this,res);
        }

        @Override
        public int getChangingConfigurations() {
            return changingConfigurations;
        }
        
        /**
         * Fits the bitmap into the bounds keeping its aspect ratio, shrinks the result by half the
         * border, then stretches the bitmap to exactly that shrunk rect. Example: a 200x100 bitmap
         * in (0,0,100,100) with border 4 fits to (0,25,100,75) and shrinks to (2,27,98,73).
         * Because the stroke is centred on that edge, it reaches out to the fitted rect.
         */
        void updateMatrix(RectF outerRect) {
            // 0, 0, width, height -> dstRect
            innerRect.set(srcRect);
            matrix.setRectToRect(srcRect, outerRect, Matrix.ScaleToFit.CENTER);
            matrix.mapRect(innerRect);
            // dst.shrink(strokeWidth/2)
            innerRect.inset(source.borderWidth/2.0F, source.borderWidth/2.0F);
            
            // 0, 0, width, height -> dstRect.shrink(strokeWidth/2)
            matrix.setRectToRect(srcRect, innerRect, Matrix.ScaleToFit.FILL);
            // After this call outerRect and innerRect hold the same rectangle, so the fill and the
            // border trace the same outline.
            this.outerRect.set(innerRect);
            shader.setLocalMatrix(matrix);
        }

    }

    private final RoundRectState state;
    private float cornerRadius;
    private float strokeWidth;
    private int targetDensity = DisplayMetrics.DENSITY_DEFAULT;
    private int intrinsicWidth;
    private int intrinsicHeight;
    /**
     * Set by bounds and density changes; draw recomputes cornerRadius only while this is true.
     */
    boolean dirty = false;
    final RectF boundsF = new RectF();
    
    /**
     * @param resources 用于确定目标像素密度，可为空
     * @param source 原始位图及圆角、边框参数
     */
    public RoundRectDrawable(Resources resources, RoundRectSource source) {
        state = new RoundRectState(source);
        
        if (resources != null) { //获取屏幕密度
            targetDensity = resources.getDisplayMetrics().densityDpi;
            // Stored in the state, so drawables later made with newDrawable() and no Resources
            // reuse this density.
            state.density = targetDensity;
        } 
        updateSizes();
    }


    private RoundRectDrawable(RoundRectState state, Resources res) {
        this.state = state;
        
        if (res != null) { //获取屏幕密度
            targetDensity = res.getDisplayMetrics().densityDpi;
        } else {
            targetDensity = state.density;
        }
        updateSizes();
    }
    
    private void updateSizes()
    {
        // dp -> px
        intrinsicWidth = state.source.bitmap.getScaledWidth(targetDensity);
        intrinsicHeight = state.source.bitmap.getScaledHeight(targetDensity);
        
        // dp -> px
        int alpha = state.source.bitmap.getDensity();
        // Converts the border width from the bitmap's density (held in the variable named alpha)
        // to the target density, adding half the density before dividing to round the result.
        strokeWidth = (state.source.borderWidth * targetDensity + (alpha >> 1)) / alpha;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        boundsF.set(bounds);
        // Recomputes the shared matrix and shape rectangle for the new bounds before flagging the
        // corner radius for recomputation.
        state.updateMatrix(boundsF);
        dirty = true;
    }

    /**
     * 重设目标像素密度，边框和圆角矩形大小
     * @param density 像素密度
     */
    public void setTargetDensity(int density) {
        if (density != targetDensity) {
            targetDensity = density == 0 ? DisplayMetrics.DENSITY_DEFAULT : density;
            updateSizes();
            dirty = true;
            invalidateSelf(); // 大小改变
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final RectF outerRect =state.outerRect;
        final RectF innerRect = state.innerRect;
        final Paint strokePaint = state.strokePaint;
        final Paint fillPaint = state.fillPaint;
        if (dirty) {
            float scale = 1;
            // On API 11 and later the radius is divided by the smaller of the canvas-to-shape
            // ratios; earlier versions keep a scale of 1.
            if (Build.VERSION.SDK_INT >= 11) { // HONEYCOMB
                float rw = outerRect.width(); 
                float rh = outerRect.height();
                int cw = canvas.getWidth(); // canvas大小
                int ch = canvas.getHeight();
                scale = cw/rw;
                float scaleH = ch/ rh;
                // Keeps the smaller ratio. Example: a 1080x1920 canvas and a 540x540 shape give 2
                // and about 3.56, so scale is 2.
                if(!(scale<scaleH))
                    scale = scaleH;
            }
            
            int alpha = state.source.bitmap.getDensity();
            // Converts the source radius to the target density with the same rounding as
            // strokeWidth, then divides by scale.
            cornerRadius = (state.source.radius * targetDensity + (alpha >> 1)) 
                    / alpha / scale;
            
            // 重新设置dirty
            dirty = false;
        }

        //draw
        if (state.circle) {
            // strokeWidth only decides whether the border is drawn; the stroke paint carries the
            // actual width.
            if( strokeWidth > 0) {
                canvas.drawOval(outerRect, fillPaint);
                canvas.drawOval(innerRect, strokePaint);
            }else {
                canvas.drawOval(outerRect, fillPaint);
            }
        } else {
            if( strokeWidth > 0) {
                // The fill radius is clamped at 0, while the stroke uses cornerRadius unclamped.
                canvas.drawRoundRect(outerRect, 
                        Math.max(cornerRadius, 0), Math.max(cornerRadius, 0), fillPaint);
                canvas.drawRoundRect(innerRect, 
                        cornerRadius, cornerRadius, strokePaint);
            }else {
                canvas.drawRoundRect(outerRect, 
                        cornerRadius, cornerRadius, fillPaint);
            }
        }
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | state.changingConfigurations;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the fill paint changes, so the border keeps its own alpha.
        state.fillPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        state.fillPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        state.strokePaint.setDither(dither);
        state.fillPaint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        state.fillPaint.setFilterBitmap(filter);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    public RoundRectDrawable setCircle(boolean isCircle) {
        // Changes the shared state, so every drawable sharing it switches shape.
        this.state.circle = isCircle;
        return this;
    }

    @Override
    public final ConstantState getConstantState() {
        state.changingConfigurations = getChangingConfigurations();
        return state;
    }
}
