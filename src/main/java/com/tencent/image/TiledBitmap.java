/*
 * Splits a bitmap wider or taller than 2048 pixels into a grid of sub-bitmaps no larger than 2048
 * by 2048 and draws them back together into given bounds. Tiles are stored column by column in one
 * array, and drawTiles walks the grid in that same order, so each index matches its offset. The
 * size helpers scale the full width and height from the bitmap's density to a target density with
 * rounding. recycleTiles recycles every piece.
 */
package com.tencent.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class TiledBitmap {
    
    public static final int MODE_DEFAULT = 0;
    
    private static final int TILE_SIZE = 2048;
    
    Bitmap[] tiles;
    int width;
    
    int reserved;
    
    int height;
    int density;
    boolean hasAlpha;
    int columns;
    int rows;
    
    public static boolean needsSlicing(Bitmap bitmap) {
        return bitmap.getWidth() > TILE_SIZE || bitmap.getHeight() > TILE_SIZE;
    }

    public TiledBitmap(Bitmap bitmap) {
        if( !needsSlicing(bitmap) ) {
            // Only bitmaps larger than one tile in some dimension are accepted.
            throw new IllegalArgumentException("the bitmap no need to Slice");
        }
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight(); 
        this.density = bitmap.getDensity();
        this.hasAlpha = bitmap.hasAlpha();
        // Uses ceiling division: a 5000x3000 bitmap gives 3 columns and 2 rows, and the last
        // column is 5000-4096=904 pixels wide.
        this.columns = (width + TILE_SIZE-1)/TILE_SIZE;
        this.rows = (height + TILE_SIZE-1)/TILE_SIZE;
        final Bitmap[] tiles = new Bitmap[columns*rows];
        int index = 0;
        // Columns form the outer loop, so the tile at column x and row y sits at index x*rows+y.
        for( int x = 0; x < columns; x++ ) {
            for( int y = 0; y < rows; y++ ) {
                int offsetX = x * TILE_SIZE;
                int offsetY = y * TILE_SIZE;
                Bitmap tile = null;
                // Edge tiles are cut to the remaining width or height, so no tile reaches past the
                // source.
                tile = Bitmap.createBitmap(
                        bitmap, 
                        offsetX, 
                        offsetY, 
                        offsetX + TILE_SIZE > width ? width - offsetX : TILE_SIZE, 
                        offsetY + TILE_SIZE > height ? height - offsetY : TILE_SIZE);
                tiles[index++] = tile;
            }
        }
        this.tiles = tiles;
    }
    
    /**
     * 图片宽度
     * @return width
     */
    public final int getWidth() {
        return width;
    }

    /**
     * 图片高度
     * @return height
     */
    public final int getHeight() {
        return height;
    }
    
    /**
     * 对应的画布，缩放到合适的尺寸
     * @param canvas 画布To
     * @return 最终缩放的尺寸 Width
     */
    public int scaledWidthFor(Canvas canvas) {
        return scaleDimension(this.getWidth(), density, canvas.getDensity());
    }

    /**
     * 对应的画布，缩放到合适的尺寸
     * @param canvas 画布To
     * @return 最终缩放的尺寸 height
     */
    public int scaledHeightFor(Canvas canvas) {
        return scaleDimension(this.getHeight(), density, canvas.getDensity());
    }

    /**
     * 对应的画布，缩放到合适的尺寸
     * @param dm displayMetrics
     * @return 最终缩放的尺寸 Width
     */
    public int scaledWidthFor(DisplayMetrics dm) {
        return scaleDimension(this.getWidth(), density, dm.densityDpi);
    }

    /**
     * 对应的画布，缩放到合适的尺寸
     * @param dm displayMetrics
     * @return 最终缩放的尺寸 height
     */
    public int scaledHeightFor(DisplayMetrics dm) {
        return scaleDimension(this.getHeight(), density, dm.densityDpi);
    }

    /**
     * @param to 目标像素密度
     * @return 最终缩放的尺寸 Width
     */
    public int scaledWidthFor(int to) {
        return scaleDimension(this.getWidth(), density, to);
    }

    /**
     * @param to 目标像素密度
     * @return 最终缩放的尺寸 height
     */
    public int scaledHeightFor(int to) {
        return scaleDimension(this.getHeight(), density, to);
    }
    
    /**
     * 重新计算用于存储位图的内存大小
     * @return The size of the bitmap, in bytes.
     */
    public final int memorySize() {
        int memSize = 0;
        Bitmap[] tiles = this.tiles;
        for (Bitmap block : tiles) {
            memSize += block.getByteCount();
        }
        return memSize;
    }
    
    /**
     * 是否有Alpha图层
     * @return 透明图层标识
     */
    public final boolean hasAlpha() {
        return hasAlpha;
    }
    
    /**
     * @return 缩放的图片像素
     */
    public static int scaleDimension(int dim, int from, int to) {
        if( from == 0 || from == to ) {
            return dim;
        }
        // Adds half of from before dividing to round. Example: 101 px from 160 to 240 gives
        // (24240+80)/160 = 152. A from of 0 returns dim unscaled, which avoids dividing by zero.
        return (dim * to + (from >> 1)) / from;
    }
    
    /**
     * 回收所有分块位图，释放内存占用
     */
    public void recycleTiles() {
        for (Bitmap block : tiles) {
            // Null tiles are skipped.
            if (block != null) {
                block.recycle();
            }
        }
    }
    
    void drawTiles(Canvas canvas, Rect bounds, Paint paint) {
        // The save count lets the translate and scale below be undone in one restoreToCount call.
        final int restoreCount = canvas.save();
        final boolean isHardware = canvas.isHardwareAccelerated();
        final int canvasDensity = canvas.getDensity();
        canvas.translate(bounds.left, bounds.top);
        // Scales from the full image size to the bounds, so the tiles can be drawn at their
        // unscaled pixel offsets.
        if( bounds.width() != width || bounds.height() != height ) {
            float scaleX = (float)bounds.width() / width;
            float scaleY = (float)bounds.height() / height;
            canvas.scale(scaleX, scaleY);
        }
        // On a software canvas the density is set to the bitmap's own, so drawBitmap does not
        // rescale the tiles; the original density is put back afterwards.
        if( !isHardware ) {
            // density software support
            canvas.setDensity(density);
        }
        int index = 0;
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                // index advances in the same column-major order as the constructor, so each block
                // lines up with its offsets.
                final Bitmap block = tiles[index];
                int offsetX = x * TILE_SIZE;
                int offsetY = y * TILE_SIZE;
                if (block != null) {
                    canvas.drawBitmap(
                            block,
                            offsetX,
                            offsetY,
                            paint);
                }
                index++;
            }
        }
        if( !isHardware ) {
            // density software support
            canvas.setDensity(canvasDensity);
        }
        canvas.restoreToCount(restoreCount);
    }
    
    public int getColumns() {
        return columns;
    }
    
    public int getRows() {
        return rows;
    }
    
    public Bitmap getTile(int index) {
        // Returns null when no tiles exist or when index is past the end of the array.
        if( tiles == null || tiles.length <= index ) {
            return null;
        }
        return tiles[index];
    }

}
