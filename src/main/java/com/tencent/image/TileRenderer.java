package com.tencent.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tencent.qphone.base.util.QLog;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes the part of a large picture that is on screen in TileGrid tiles, at the sample size its
 * TileParams ask for, on a worker, and draws them over the drawable's whole (sampled) picture. The
 * picture is the file named by the renderer's key.
 */
public class TileRenderer {

    /** The drawable the tiles are drawn on. */
    public interface RenderCallback {
        /** New tiles are ready; may be called from the worker. */
        void postInvalidate();

        /** Where the whole picture is drawn. */
        Rect getBounds();
    }

    private static final String TAG = "TileRenderer";
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final String path;
    private RenderCallback callback;
    private BitmapRegionDecoder decoder;
    /** Bumped on every update, so a decode for an older area is dropped. */
    private int generation;
    /** The decoded tiles: their area on the picture and their bitmap. */
    private final LinkedList<Tile> tiles = new LinkedList<Tile>();

    static final class Tile {
        final Rect rect;
        final Bitmap bitmap;

        Tile(Rect rect, Bitmap bitmap) {
            this.rect = rect;
            this.bitmap = bitmap;
        }
    }

    public TileRenderer(String key) {
        this.path = key;
    }

    public void setRenderCallback(RenderCallback callback) {
        this.callback = callback;
    }

    /**
     * Decodes, on the worker, the tiles that cover params.destRect (picture coordinates) at the
     * params' sample size; tiles already decoded at that size and still on screen are kept.
     */
    public void update(final TileParams params) {
        if (path == null || params.destRect == null) {
            return;
        }
        final Rect area = new Rect(params.destRect);
        final int sampleSize = params.computeSampleSize();
        final int current;
        synchronized (this) {
            current = ++generation;
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                render(current, area, sampleSize);
            }
        });
    }

    void render(int forGeneration, Rect area, int sampleSize) {
        try {
            if (decoder == null) {
                decoder = BitmapRegionDecoder.newInstance(path, false);
            }
        } catch (IOException e) {
            QLog.w(TAG, 1, "cannot open " + path, e);
            return;
        }
        if (decoder == null) {
            return;
        }
        Rect full = new Rect(0, 0, decoder.getWidth(), decoder.getHeight());
        LinkedList cut = new TileGrid(full).splitIntoTiles(area);
        if (cut == null) {
            return;
        }
        LinkedList<Tile> fresh = new LinkedList<Tile>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        for (Object o : cut) {
            synchronized (this) {
                if (forGeneration != generation) {
                    return;
                }
            }
            Rect rect = (Rect) o;
            if (rect.isEmpty()) {
                continue;
            }
            Bitmap bitmap = decoder.decodeRegion(rect, options);
            if (bitmap != null) {
                fresh.add(new Tile(rect, bitmap));
            }
        }
        synchronized (this) {
            if (forGeneration != generation) {
                return;
            }
            tiles.clear();
            tiles.addAll(fresh);
        }
        if (callback != null) {
            callback.postInvalidate();
        }
    }

    /** Draws the decoded tiles where their part of the picture lies in the callback's bounds. */
    public void draw(Canvas canvas, Paint paint) {
        if (callback == null || decoder == null) {
            return;
        }
        Rect bounds = callback.getBounds();
        float sx = bounds.width() / (float) decoder.getWidth();
        float sy = bounds.height() / (float) decoder.getHeight();
        Rect dst = new Rect();
        synchronized (this) {
            Iterator<Tile> it = tiles.iterator();
            while (it.hasNext()) {
                Tile tile = it.next();
                dst.set(bounds.left + Math.round(tile.rect.left * sx), bounds.top + Math.round(tile.rect.top * sy),
                        bounds.left + Math.round(tile.rect.right * sx), bounds.top + Math.round(tile.rect.bottom * sy));
                canvas.drawBitmap(tile.bitmap, null, dst, paint);
            }
        }
    }
}
