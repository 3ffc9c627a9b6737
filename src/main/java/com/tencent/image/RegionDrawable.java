/*
 * Draws a bitmap into its bounds, then overlays a region painted by a TileRenderer once updateTile
 * has made a region visible. Without tile modes the bitmap is placed by gravity; with them a
 * BitmapShader fills the bounds. Paint, gravity, tile modes and density live in RegionState, which
 * newDrawable hands unchanged to each drawable it builds, so setters affect all of them until
 * mutate gives one its own copy. Most setters record a value and call invalidateSelf, and draw
 * rebuilds the shader and destination rectangle lazily from the shaderDirty and boundsChanged
 * flags. postInvalidate, the callback registered with the renderer, moves redraw requests from any
 * thread onto the main thread.
 */
package com.tencent.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RegionDrawable extends Drawable implements TileRenderer.RenderCallback {
    private static final int DEFAULT_PAINT_FLAGS = 
        Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG;
    
    public static final String TAG = "RegionDrawable";
    
    private static final int MAX_SAMPLE_LEVEL = 5;

    /**
     * The bitmap that draw uses; it is set from state.bitmap in the constructor, while setMipMap
     * and hasMipMap read state.bitmap directly.
     */
    private Bitmap bitmap; //资源 bitmap
    private boolean mutated;
    // "own" 变量将被constantState共享
    private RegionState state;
    /**
     * Destination rectangle reused across draws; it is recomputed only when boundsChanged is set.
     */
    private final Rect dstBounds = new Rect();
    private int intrinsicWidth; //显示的宽
    private int intrinsicHeight; //显示的高
    /**
     * Set by onBoundsChange, setGravity and a shader rebuild, and cleared by draw once dstBounds
     * has been recomputed.
     */
    private boolean boundsChanged;
    private int targetDensity;
    private TileRenderer renderer; //tile区域渲染器
    private boolean hasRegion = false; //是否有选择区域的 tile区域
    /**
     * Emptied when the region becomes invisible, so the next visible update compares against an
     * empty rect and reaches the renderer.
     */
    private Rect regionBounds = new Rect(); //区域在在原大图上的坐标
    /**
     * Compared with params.level in updateTile; a level change alone is enough to re-send the
     * region to the renderer.
     */
    private int lastLevel;  // 当前渲染的图块级别
    private int lastScale; //上次图片显示的缩小比例
    
    /**
     * Holds the drawing settings that drawables built by newDrawable share by reference.
     */
    static final class RegionState extends ConstantState { 
        Bitmap bitmap;
        Paint paint;
        int changingConfigs;
        // 重力默认
        int gravity = Gravity.FILL;
        Shader.TileMode tileModeX = null;
        Shader.TileMode tileModeY = null;
        int targetDensity = DisplayMetrics.DENSITY_DEFAULT;
        boolean autoMirrored;
        boolean shaderDirty;
        String cacheKey;

        RegionState(Bitmap bitmap) {
            paint = new Paint(DEFAULT_PAINT_FLAGS);
            this.bitmap = bitmap;
        }

        /**
         * The Paint is copied so a mutated drawable can change alpha or filters without touching
         * the original; the bitmap reference itself is shared.
         */
        RegionState(RegionState state) {
            this(state.bitmap);
            changingConfigs = state.changingConfigs;
            gravity = state.gravity;
            tileModeX = state.tileModeX;
            tileModeY = state.tileModeY;
            targetDensity = state.targetDensity;
            cacheKey = state.cacheKey;
            paint = new Paint(state.paint);
            shaderDirty = state.shaderDirty;
            autoMirrored = state.autoMirrored;
        }
        
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public Drawable newDrawable() {
            // Passes this state object itself rather than a copy, so the new drawable shares it.
            return new RegionDrawable(this,null,cacheKey);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new RegionDrawable(this,res,cacheKey);
        }

        @Override
        public int getChangingConfigurations() {
            return changingConfigs;
        }
    }
    
    /**
     * Bound to the main looper and used by postInvalidate when called off the main thread.
     */
    private Handler handler;
    
    @Deprecated
    public RegionDrawable() {
        state = new RegionState((Bitmap) null);
        handler = new DrawableHandler(this,Looper.getMainLooper());
    }

    @Deprecated
    public RegionDrawable(Resources res) {
        state = new RegionState((Bitmap) null);
        handler = new DrawableHandler(this,Looper.getMainLooper());
        state.targetDensity = targetDensity;
    }

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs)
            throws XmlPullParserException, IOException {}

    /**
     * 专用构造函数构造{@code RegionDrawable}
     * @param state Bitmap和Paint的共享状态数据
     * @param res 资源表示，用来确定RegionDrawable的默认目标密度
     */
    private RegionDrawable(RegionState state, Resources res,String key) {
        // The handler is created before anything else, so a redraw can be requested as soon as the
        // renderer is set up.
        handler = new DrawableHandler(this,Looper.getMainLooper());
        
        this.state = state;
        
        // Writes the key into the shared state, so every drawable sharing this state sees the new
        // key.
        if(key != state.cacheKey)
        {
            state.cacheKey = key;
        }

        // Resources decide the density when given; otherwise the density stored in the shared
        // state is reused.
        if (res != null) {
            targetDensity = res.getDisplayMetrics().densityDpi;
        } else {
            targetDensity = state.targetDensity;
        }

        // targetDensity must already be set here, because setBitmap computes the intrinsic size
        // from it.
        setBitmap(state != null ? state.bitmap : null);
        
        // Each drawable gets its own renderer for the key and registers itself as that renderer's
        // RenderCallback.
        TileRenderer renderer = new TileRenderer(key);
        renderer.setRenderCallback(this);
        this.renderer = renderer;
    }

/**
 * 创建一个RegionDrawable的新实例对象
 * @deprecated 使用 {@link #RegionDrawable(Resources, Bitmap, String)}，以
 * 使用默认画布的目标密度。
 */
@Deprecated
public RegionDrawable(Bitmap bitmap) {
    this(new RegionState(bitmap), null, null);
}

/**
 * 创建一个RegionDrawable的新实例对象
 */
public RegionDrawable(Resources res, Bitmap bitmap,String key) {
    this(new RegionState(bitmap), res,key);
    // Stores the resolved density in the state, so drawables later made with newDrawable() and no
    // Resources keep it.
    state.targetDensity = targetDensity;
}

/**
 * 
 * @return 被渲染到RegionDrawable的范围内。对返回的paint进行修改，
 * 同时修改该绘图对象的绘图选项。
 *
 */
public final Paint getPaint() {
    return state.paint;
}

/**
 * @return 当前绘制的 bitmap
 */
public final Bitmap getBitmap() {
    return bitmap;
}

private void updateSize() {
    // getScaledWidth converts from the bitmap's density to the target density; for example 300 px
    // at 160 dpi becomes 600 at 320 dpi.
    intrinsicWidth = bitmap.getScaledWidth(targetDensity);
    intrinsicHeight = bitmap.getScaledHeight(targetDensity);
}

/**
 * 设置绘制的bitmap
 */
private void setBitmap(Bitmap bitmap) {
    if (bitmap != this.bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            updateSize();
        } else {
            // -1 reports that there is no intrinsic size while no bitmap is set.
            intrinsicHeight = intrinsicWidth = -1;
        }
        invalidateSelf();
    }
}

public void applyCanvasDensity(Canvas canvas) {
    setTargetDensity(canvas.getDensity());
}

public void applyDisplayMetrics(DisplayMetrics dm) {
    setTargetDensity(dm.densityDpi);
}

/**
 * 指定RegionDrawable用于决定固有大小的目标密度。
 *
 */
public void setTargetDensity(int density) {
    if (targetDensity != density) {
        // A density of 0 falls back to DENSITY_DEFAULT, so the size computation never scales to
        // zero.
        targetDensity = density == 0 ? DisplayMetrics.DENSITY_DEFAULT : density;
        if (bitmap != null) {
            updateSize();
        }
        invalidateSelf(); // 大小改变
    }
}

/**
 * @return 重力
 */
public int getGravity() {
    return state.gravity;
}

/**
 * 设置重力
 */
public void setGravity(int gravity){
    if (state.gravity != gravity) {
        state.gravity = gravity;
        // Forces draw to re-run Gravity.apply with the new gravity.
        boundsChanged = true;
        invalidateSelf();
    }
}

/**
 * 开启或关闭映射
 */
public void setMipMap(boolean mipMap) {
    // Has no effect when the state has no bitmap.
    if (state.bitmap != null) {
        state.bitmap.setHasMipMap(mipMap);
        invalidateSelf();
    }
}

/**
 * @return 映射是否开启，没有bitmap时为false
 */
public boolean hasMipMap() {
    return state.bitmap != null && state.bitmap.hasMipMap();
}

/**
 * 设置抗锯齿
 */
public void setAntiAlias(boolean aa) {
    state.paint.setAntiAlias(aa);
    invalidateSelf();
}

/**
 * @return 抗锯齿
 */
public boolean isAntiAlias() {
    return state.paint.isAntiAlias();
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

/**
 * Indicates the repeat behavior of this drawable on the X axis.
 *
 * @return {@link Shader.TileMode#CLAMP} if the bitmap does not repeat,
 *         {@link Shader.TileMode#REPEAT} or {@link Shader.TileMode#MIRROR} otherwise.
 */
public Shader.TileMode getTileModeX() {
    return state.tileModeX;
}

/**
 * 指示该可绘制的y
 * @return {@link Shader.TileMode#CLAMP}如果没有bitmap重复,
 *         {@link Shader.TileMode#REPEAT} or {@link Shader.TileMode#MIRROR} 其他情况
 */
public Shader.TileMode getTileModeY() {
    return state.tileModeY;
}

/**
 * 在X轴设置重复模式。包括了：
 *<ul>
 *   <li> {@link Shader.TileMode#CLAMP} Bitmap边界颜色被填充</li>
 *   <li> {@link Shader.TileMode#REPEAT} 水平和垂直平铺图像</li>
 *   <li> {@link Shader.TileMode#MIRROR} 镜像图像水平和垂直铺</li>
 *</ul>
 */
public void setTileModeX(Shader.TileMode mode) {
    setTileModes(mode, state.tileModeY);
}

/**
 * 在Y轴设置重复模式。包括了：
 *<ul>
 *   <li> {@link Shader.TileMode#CLAMP} Bitmap边界颜色被填充</li>
 *   <li> {@link Shader.TileMode#REPEAT} 水平和垂直平铺图像</li>
 *   <li> {@link Shader.TileMode#MIRROR} 镜像图像水平和垂直铺</li>
 *</ul>
 *
 */
public final void setTileModeY(Shader.TileMode mode) {
    setTileModes(state.tileModeX, mode);
}

/**
 * 指示此可绘制的重复行为的x轴和水平。复合包括：
 *<ul>
 *   <li> {@link Shader.TileMode#CLAMP} Bitmap边界颜色被填充</li>
 *   <li> {@link Shader.TileMode#REPEAT} 水平和垂直平铺图像</li>
 *   <li> {@link Shader.TileMode#MIRROR} 镜像图像水平和垂直铺</li>
 *</ul>
 */
public void setTileModes(Shader.TileMode xmode, Shader.TileMode ymode) {
    final RegionState state = this.state;
    if (state.tileModeX != xmode || state.tileModeY != ymode) {
        state.tileModeX = xmode;
        state.tileModeY = ymode;
        // The shader is rebuilt on the next draw, not here.
        state.shaderDirty = true;
        invalidateSelf();
    }
}

@Override
public void setAutoMirrored(boolean mirrored) {
    if (state.autoMirrored != mirrored) {
        state.autoMirrored = mirrored;
        invalidateSelf();
    }
}

@Override
public final boolean isAutoMirrored() {
    return state.autoMirrored;
}

@Override
public int getChangingConfigurations() {
    return super.getChangingConfigurations() | state.changingConfigs;
}

@Override
protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    boundsChanged = true;
}

@Override
public void draw(Canvas canvas) {
    Bitmap bitmap = this.bitmap;
    if (bitmap != null) {
        final RegionState state = this.state;

        // 修改着色器如果tile模式改变
        if (state.shaderDirty) {
            Shader.TileMode tx = state.tileModeX;
            Shader.TileMode ty = state.tileModeY;

            if (tx == null && ty == null) { //如果tile模式为空
                state.paint.setShader(null); //设置着色器为null
            } else {
                //创建BitmapShader
                BitmapShader s = new BitmapShader(bitmap, tx == null?Shader.TileMode.CLAMP:tx,
                        ty == null?Shader.TileMode.CLAMP:ty);
                state.paint.setShader(s); //设置着色器为 BitmapShader
            }
            state.shaderDirty = false;
            
            // Switching between the drawBitmap and drawRect paths changes how dstBounds is
            // computed, so it must be refreshed.
            boundsChanged = true;
        }

        if (state.paint.getShader() == null) {
            // Gravity.apply places the intrinsic-size bitmap in the bounds: FILL yields the whole
            // bounds, while CENTER with a 100x100 bitmap in (0,0,300,300) yields
            // (100,100,200,200).
            if (boundsChanged) {
                //指定放置一个矩形(一般是位图)在目标矩形中考虑到布局方向和填充
                Gravity.apply(state.gravity, intrinsicWidth, intrinsicHeight,
                        getBounds(), dstBounds);
                boundsChanged = false;
            }
            //将整张bitmap绘制到目标矩形中
            canvas.drawBitmap(bitmap, null, dstBounds, state.paint);
        } else {
            // With a shader the rectangle covers the full bounds and the shader supplies the
            // pixels.
            if (boundsChanged) {
                copyBounds(dstBounds);
                boundsChanged = false;
            }
            //画和填充dst矩形与指定的油漆。
            canvas.drawRect(dstBounds, state.paint);
        }
        
        // Drawn after the base bitmap so the region overlays it, and only while updateTile has
        // marked the region visible.
        if( hasRegion && renderer != null ) {
            renderer.draw(canvas, state.paint);
        }
    }
}

/**
 * 设置绘制的透明度
 * @param alpha 透明度
 */
@Override
public void setAlpha(int alpha) {
    if (alpha != state.paint.getAlpha()) {
        state.paint.setAlpha(alpha);
        invalidateSelf();
    }
}

/**
 *
 * @return int 绘图的alpha值
 */
@Override
public int getAlpha() {
    return state.paint.getAlpha();
}

/**
 * 设置颜色过滤器
 *
 * @param cf colorFilter 绘图操作期间应用。如果是空，过滤是清除。
 */
@Override
public void setColorFilter(ColorFilter cf) {
    state.paint.setColorFilter(cf);
    invalidateSelf();
}

/**
 * 设置绘制时使用的转换模式
 */
public void setXfermode(Xfermode xfermode) {
    state.paint.setXfermode(xfermode);
    invalidateSelf();
}

/**
 * @return 使用独立共享状态的当前对象
 */
@Override
public Drawable mutate() {
    // Copies the state only once, and only when the superclass allows the mutation; later calls
    // return this unchanged.
    if (!mutated && super.mutate() == this) {
        state = new RegionState(state);
        mutated = true;
    }
    return this;
}

@Override
public int getIntrinsicWidth() {
    return intrinsicWidth;
}

@Override
public int getIntrinsicHeight() {
    return intrinsicHeight;
}

@Override
public int getOpacity() {
    final RegionState state = this.state;
    // Any gravity other than FILL can leave part of the bounds uncovered, so the result is
    // translucent.
    if (state.gravity != Gravity.FILL) {
        return PixelFormat.TRANSLUCENT;
    }
    final Bitmap bm = bitmap;
    // 如果bit图未定义，返回透明
    return (bm == null || bm.hasAlpha() || state.paint.getAlpha() < 255) ? PixelFormat.TRANSLUCENT :
               PixelFormat.OPAQUE;
}

@Override
public final ConstantState getConstantState() {
    // Refreshes changingConfigs before handing out the state that new drawables will share.
    state.changingConfigs = getChangingConfigurations();
    return state;
}

@Override
public void postInvalidate(){
    // invalidateSelf is called directly on the main thread; other threads post message 0 to the
    // main-looper handler, which calls it there.
    if(Looper.myLooper() == Looper.getMainLooper())
    {
        invalidateSelf();
    } else 
    {
        handler.sendMessage(handler.obtainMessage(0));
    }
}

/**
 * Widens fullRect by half its width and height on each side, then clips the result to fullClip.
 * Example: (100,100,300,200) with clip (0,0,1000,1000) gives offsets 100 and 50, so the result is
 * (0,50,400,250).
 */
private Rect computeClipRect(Rect fullClip, Rect fullRect) {
    //向四周各扩展半个宽高
    int dstOffsetW = fullRect.width() / 2;
    int dstOffsetH = fullRect.height() / 2;
    Rect reversedRect = new Rect(fullRect.left - dstOffsetW, fullRect.top - dstOffsetH,
            fullRect.right + dstOffsetW, fullRect.bottom + dstOffsetH);
    //裁剪到可绘制范围内
    reversedRect.intersect(fullClip);
    return reversedRect;
}

public void updateTile(TileParams params) {
    
    // On a visibility change it records the new state and redraws; turning invisible also empties
    // regionBounds.
    if( params.visible != hasRegion ) {
        if( !params.visible ) {
            regionBounds.setEmpty();
        }
        hasRegion = params.visible;
        invalidateSelf();
    }
    if( !params.visible ) {
        return;
    }
    Rect r = computeClipRect(params.clipRect, params.destRect);
    // The renderer is updated only when the widened region or the level differs from the last
    // update, which avoids repeated work for unchanged requests.
    if( !r.equals(regionBounds) || lastLevel != params.level) {
        regionBounds.set(r);
        // Overwrites the caller's destRect with the widened rectangle before it goes to the
        // renderer.
        params.destRect.set(r);
        
        // sourceDensity gets this drawable's target density and canvasDensity gets the bitmap's
        // density; computeSampleSize later uses their ratio.
        params.sourceDensity = targetDensity; 
        params.canvasDensity = getBitmap().getDensity();
        lastLevel = params.level;
        renderer.update(params);
    }
}

}
