package com.tencent.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A drawable whose picture comes from a URL (a local file, or http/https). It shows the loading
 * drawable until the picture is decoded on a worker thread, then the picture, or the failed
 * drawable. Decoded pictures are kept in a memory cache by URL. Loading can be paused while a
 * list flings.
 */
public class URLDrawable extends Drawable implements Drawable.Callback {

    public static final int LOADING = 0;
    public static final int SUCCESSED = 1;
    public static final int FAILED = 2;
    public static final int CANCELED = 3;

    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ExecutorService loader = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final List<URLDrawable> pausedQueue = new ArrayList<URLDrawable>();
    private static boolean paused;

    private final URL url;
    private final URLDrawableOptions options;
    private Drawable current;
    private volatile int status = LOADING;
    private Object tag;
    private ImageRequest.ImageTransformer transformer;
    private TileParams tileParams;
    private boolean started;
    private volatile boolean sampled;
    private Object photoInfo;
    private boolean released;
    /** Stretch the decoded picture to exactly the size asked for (a decode info's EXACTLY_STRETCHED). */
    private boolean stretchToRequestSize;

    URLDrawable(URL url, URLDrawableOptions options) {
        this.url = url;
        this.options = options;
        Bitmap cached = options.useMemoryCache ? memoryCache.get(url.toString()) : null;
        if (cached != null) {
            setCurrent(new BitmapDrawable(null, cached));
            status = SUCCESSED;
            started = true;
        } else {
            setCurrent(options.loadingDrawable != null ? options.loadingDrawable : new ColorDrawable(0));
        }
    }

    /** The drawable of a URL; its loading starts now (or when loading resumes). */
    public static URLDrawable getDrawable(URL url, URLDrawableOptions options) {
        URLDrawable drawable = new URLDrawable(url, options == null ? URLDrawableOptions.obtain() : options);
        drawable.startDownload();
        return drawable;
    }

    /** A URL given as text; a plain path is taken as a local file. */
    public static URLDrawable getDrawable(String url, URLDrawableOptions options) {
        return getDrawable(toURL(url), options);
    }

    /** A URL given as text, with its loading and failure drawables. */
    public static URLDrawable getDrawable(String url, Drawable loadingDrawable, Drawable failedDrawable) {
        return getDrawable(toURL(url), loadingDrawable, failedDrawable);
    }

    public static URLDrawable getDrawable(URL url, Drawable loadingDrawable, Drawable failedDrawable) {
        URLDrawableOptions options = URLDrawableOptions.obtain();
        options.loadingDrawable = loadingDrawable;
        options.failedDrawable = failedDrawable;
        return getDrawable(url, options);
    }

    public static URLDrawable createDrawable(File file, URLDrawableOptions options) {
        try {
            return getDrawable(file.toURI().toURL(), options);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static URL toURL(String url) {
        try {
            return url.contains("://") ? new URL(url) : new File(url).toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(url, e);
        }
    }

    public static void removeMemoryCache(String url) {
        memoryCache.remove(url);
    }

    /** Holds back new loads, for example while a list flings. */
    public static void pauseLoading() {
        synchronized (pausedQueue) {
            paused = true;
        }
    }

    /** Starts the loads held back since pauseLoading. */
    public static void resumeLoading() {
        List<URLDrawable> queued;
        synchronized (pausedQueue) {
            paused = false;
            queued = new ArrayList<URLDrawable>(pausedQueue);
            pausedQueue.clear();
        }
        for (URLDrawable d : queued) {
            d.submit();
        }
    }

    public URL getURL() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public boolean isLoaded() {
        return status == SUCCESSED;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setImageTransformer(ImageRequest.ImageTransformer transformer) {
        this.transformer = transformer;
    }

    /** Which part of a large picture is on screen; the drawable redraws for it. */
    public void updateTileParams(TileParams params) {
        tileParams = params;
        invalidateSelf();
    }

    /** Whether a fade-in is running; false shows the picture at full opacity at once. */
    public void setAnimating(boolean animating) {
        if (!animating && current != null) {
            current.setAlpha(255);
        }
    }

    /** Starts loading unless it has started or finished. */
    public void startDownload() {
        if (started) {
            return;
        }
        started = true;
        synchronized (pausedQueue) {
            if (paused) {
                pausedQueue.add(this);
                return;
            }
        }
        submit();
    }

    /**
     * How the picture is to be decoded: at the size it names, stretched to exactly that size when
     * its scale type asks so.
     */
    public void setDecodeInfo(com.tencent.lightalk.gallery.decoder.ImageDecodeInfo info) {
        if (info == null) {
            return;
        }
        options.requestWidth = info.width;
        options.requestHeight = info.height;
        stretchToRequestSize = info.scaleType
                == com.tencent.lightalk.gallery.decoder.ImageDecodeInfo.ImageScaleType.EXACTLY_STRETCHED;
    }

    /** The album picture this drawable shows; its thumbnail size, when known, is the decode size. */
    public void setPhotoInfo(unnamed.PhotoInfo photo) {
        photoInfo = photo;
        if (photo != null && photo.thumbWidth > 0 && photo.thumbHeight > 0) {
            options.requestWidth = photo.thumbWidth;
            options.requestHeight = photo.thumbHeight;
        }
    }

    /** A drawable no view shows any more drops its picture (released true). */
    public void setReleased(boolean released) {
        this.released = released;
        if (released) {
            releaseImage();
        }
    }

    /** Whether the picture was decoded smaller than its file. */
    public boolean isSampled() {
        return sampled;
    }

    /** Loads the picture again, also after a failure. */
    public void reload() {
        memoryCache.remove(url.toString());
        status = LOADING;
        started = false;
        startDownload();
    }

    /** Drops the decoded picture; the drawable shows its loading drawable again. */
    public void releaseImage() {
        status = CANCELED;
        started = false;
        setCurrent(options.loadingDrawable != null ? options.loadingDrawable : new ColorDrawable(0));
    }

    private void submit() {
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(bitmap);
                    }
                });
            }
        });
    }

    private Bitmap load() {
        try {
            ImageDownloader.Adapter downloader = ImageDownloader.get(url.getProtocol());
            if (downloader != null) {
                return fromDownloader(downloader);
            }
            File file;
            if (options.localPath != null) {
                file = new File(options.localPath);
            } else if ("file".equals(url.getProtocol())) {
                file = new File(url.toURI());
            } else {
                if (!options.allowNetwork) {
                    return null;
                }
                file = download();
            }
            Bitmap bitmap = decode(file.getPath(), options.requestWidth, options.requestHeight);
            if (bitmap != null) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), bounds);
                sampled = bitmap.getWidth() < bounds.outWidth;
            }
            if (bitmap != null && options.requestWidth > 0 && options.requestHeight > 0) {
                if (stretchToRequestSize) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, options.requestWidth, options.requestHeight, true);
                } else if (options.fitToRequestSize) {
                    float scale = Math.min(options.requestWidth / (float) bitmap.getWidth(),
                            options.requestHeight / (float) bitmap.getHeight());
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                }
            }
            if (bitmap != null && transformer != null) {
                bitmap = transformer.transform(new ImageRequest(url, options.requestWidth, options.requestHeight),
                        bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** A picture of an app protocol: its downloader fetches and decodes it (a Bitmap or a Drawable's). */
    private Bitmap fromDownloader(ImageDownloader.Adapter downloader) throws Exception {
        DownloadRequest request = new DownloadRequest(url);
        File file = downloader.loadImageFile(request, null);
        if (file == null) {
            return null;
        }
        Object decoded = downloader.decodeFile(file, request, null);
        if (decoded instanceof Bitmap) {
            return (Bitmap) decoded;
        }
        if (decoded instanceof BitmapDrawable) {
            return ((BitmapDrawable) decoded).getBitmap();
        }
        return null;
    }

    private File download() throws IOException {
        File dir = new File(BaseApplication.getContext().getCacheDir(), "urldrawable");
        dir.mkdirs();
        File file = new File(dir, Integer.toHexString(url.toString().hashCode()));
        if (file.length() > 0) {
            return file;
        }
        File tmp = File.createTempFile(file.getName() + ".part", ".tmp", dir);
        boolean complete = false;
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = connection.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            complete = tmp.renameTo(file);
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            if (!complete) {
                tmp.delete();
            }
            connection.disconnect();
        }
        return file;
    }

    /** Decodes a file, halving its size while it stays at least as large as the size asked for. */
    static Bitmap decode(String path, int requestWidth, int requestHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        if (requestWidth > 0 && requestHeight > 0) {
            while (bounds.outWidth / (sample * 2) >= requestWidth && bounds.outHeight / (sample * 2) >= requestHeight) {
                sample *= 2;
            }
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    private void onLoaded(Bitmap bitmap) {
        if (status == CANCELED && !started) {
            return;
        }
        if (bitmap == null) {
            status = FAILED;
            if (options.failedDrawable != null) {
                setCurrent(options.failedDrawable);
            }
            return;
        }
        if (options.useMemoryCache) {
            memoryCache.put(url.toString(), bitmap);
        }
        status = SUCCESSED;
        setCurrent(new BitmapDrawable(null, bitmap));
    }

    private void setCurrent(Drawable drawable) {
        if (current != null) {
            current.setCallback(null);
        }
        current = drawable;
        drawable.setCallback(this);
        drawable.setBounds(getBounds());
        invalidateSelf();
    }

    public Drawable getCurrentDrawable() {
        return current;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        current.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        if (tileParams != null && tileParams.clipRect != null) {
            int save = canvas.save();
            canvas.clipRect(tileParams.clipRect);
            current.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            current.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return options.requestWidth > 0 && status != SUCCESSED ? options.requestWidth : current.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return options.requestHeight > 0 && status != SUCCESSED ? options.requestHeight : current.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        current.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        current.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    /** How a URLDrawable loads. Take one from obtain() and set the fields that matter. */
    public static class URLDrawableOptions {
        public Drawable loadingDrawable;
        public Drawable failedDrawable;
        /** The size to decode at; 0 decodes at full size. */
        public int requestWidth;
        public int requestHeight;
        /** Scale the decoded picture to fit the size asked for, keeping its proportions. */
        public boolean fitToRequestSize;
        public boolean useMemoryCache = true;
        public boolean allowNetwork = true;
        /** Fade the picture in when it arrives (URLImageView). */
        public boolean fadeIn = true;
        /** A file of the picture on this phone; it is read instead of the URL. */
        public String localPath;
        /** Whether a GIF plays; a GIF shows its first frame either way. */
        public boolean playGif;

        public static URLDrawableOptions obtain() {
            return new URLDrawableOptions();
        }
    }
}
