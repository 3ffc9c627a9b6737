/*
 * Carries one region update from the caller into RegionDrawable.updateTile, which fills in the
 * density fields, and turns the scale into a power-of-two sample size.
 */
package com.tencent.image;

import android.graphics.Rect;

public class TileParams {
    
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SINGLE = 1;
    
    public static final int QUALITY_LOW = 0;
    public static final int QUALITY_MEDIUM = 1;
    public static final int QUALITY_HIGH = 2;
    
    /* 是否可见，不可见会清除选择区域 */
    public boolean visible;
    
    /* 用于渲染的 Bitmap 当前选择区域 */
    public Rect clipRect;
    
    public Rect destRect;
    
    /* 该tile 根据缩放因子选择的采样率 */
    int sampleSize;
    int sourceDensity;
    int canvasDensity;
    
    /* 缩放比例 */
    public float scale;
    public float ratio;
    
    /* 解码图块的 level */
    public int level;
    
    /* 该tile 的类型 */
    public int tileMode;
    
    public int computeSampleSize() {
        if( scale == 0 ) {
            return sampleSize = 1;
        }
        // Multiplies scale by the density ratio, then stores the rounded-up power of two of its
        // reciprocal. Example: scale 0.25 with densities 320 and 160 gives 0.5, and a sample size
        // of 2.
        return sampleSize = powerOfTwoCeil(scale * ((float) sourceDensity / canvasDensity));
    }
    
    private int powerOfTwoCeil(float input) {
        // Takes ceil(1/input), capped at 64, then returns its highest set bit, doubled when the
        // value is not a power of two. Example: 0.2 gives 5, whose top bit is 4, so the result is
        // 8; 0.3 gives 4, so the result is 4.
        int value = (int)Math.ceil(1.0f / input);
        if( value > 64 ) {
            value = 64;
        }
        for( int i = 64; i != 0; i >>= 1 ) {
            if( (value & i) == 0 ) {
                continue;
            }
            // 不是2的指数就使用上一层的结果
            if( (value & ( value - 1)) == 0 ) {
                return i;
            }else {
                return i<<1;
            }
        }
        return 1;
    }
    
    private int powerOfTwoFloor(float input) {
        // Takes floor(1/input), capped at 64, and returns its highest set bit; a value of 0, for
        // example from an input of 1.5, returns 1.
        int value = (int)Math.floor(1.0f / input);
        if( value > 64 ) {
            value = 64;
        }
        for( int i = 64; i != 0; i >>= 1 ) {
            if( (value & i) == 0 ) {
                continue;
            }
            return i;
        }
        return 1;
    }
    
}
