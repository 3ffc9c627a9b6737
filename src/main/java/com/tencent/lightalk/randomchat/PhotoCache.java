/*
 * Holds one bitmap cache shared by every instance, plus per-instance state that a PhotoHandler
 * uses to deliver load results and errors to a single registered callback. The static block
 * creates that cache, with a 30-entry cap and a size limit of one eighth of the reported maximum
 * memory, when the class loads and before any instance is built. Each constructor picks a storage
 * directory, migrating files into the primary one when a flag asks for it, and makes sure the
 * directory exists. Both cacheBitmap and the handler build their keys with buildCacheKey, so
 * bitmaps stored by either path share one key space.
 */
package com.tencent.lightalk.randomchat;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Base64;

import com.tencent.lightalk.app.AppConstants;
import com.tencent.lightalk.app.TransportRequest;
import com.tencent.lightalk.http.HttpUploader;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.AppUtil;
import com.tencent.lightalk.utils.ConnUtil;
import com.tencent.lightalk.utils.FileUtil;
import com.tencent.mobileqq.utils.SizedLruCache;

import java.io.File;
import java.util.concurrent.Executor;

import org.apache.http.client.HttpClient;

import unnamed.ThreadManager;

/**
 * 图片缓存与回调分发
 */
public class PhotoCache {
    public static final int TYPE_ORIGINAL = 0;
    public static final int TYPE_THUMBNAIL = 1;
    public static final int TYPE_LOCAL = 2;
    public static final int TYPE_REMOTE = 3;
    public static final int FLAG_NONE = 0;
    public static final int FLAG_SET = 1;
    public static final int SCALE_NONE = 0;
    public static final int SCALE_HALF = 1;
    public static final int SCALE_QUARTER = 2;
    public static final int SCALE_EIGHTH = 3;
    public static final int MAX_THUMB_SIZE = 2048;
    /**
     * 50 * 1024 is 51,200 bytes.
     */
    public static final int MAX_FILE_BYTES = 50 * 1024;
    // 缓存项数限制
    private static final int MAX_ENTRIES = 30;
    // 图片的存储目录
    private static final String PHOTO_DIR = AppConstants.ROOT_DIR + "photo/";
    // 线程池
    private static Executor EXECUTOR = ThreadManager.DEFAULT_EXECUTOR;
    // 缓存
    static SizedLruCache bitmapCache;
    // 加锁用
    private static Object LOCK = new Object();
    // 缓存目录
    private String storageDir = "";
    // 通讯指令
    @SuppressLint("HandlerLeak")
    private Handler handler = new PhotoHandler(this);
    /**
     * Built once when the class loads and shared by all instances.
     */
    private static HttpClient HTTP_CLIENT = new HttpUploader().createHttpClient();
    // 统一回调
    PhotoCache.PhotoCallback callback;
    // 类型
    private int mode;
    private boolean initialized = false;

    public PhotoCache(int mode) {
        super();
        this.mode = mode;
        if (ConnUtil.isSdCardExist()) {
            storageDir = AppUtil.getPrimaryDir();
            // The copy runs once per set flag: the flag is cleared after the attempt even when the
            // copy throws.
            if (AdPrefs.needMigrate() && ConnUtil.isSdCardExist()) {
                // LOCK is static, so constructors running on different threads cannot run the
                // migration copy at the same time.
                synchronized (LOCK) {
                    try {
                        FileUtil.copyDirectory(AppUtil.getFallbackDir(), AppUtil.getPrimaryDir(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AdPrefs.setNeedMigrate(false);
                }
            }
        } else {
            // Without an SD card no migration is attempted.
            storageDir = AppUtil.getFallbackDir();
        }

        File storageDirFile = new File(storageDir);
        // mkdirs also creates missing parent directories, and its result is not checked.
        if (!storageDirFile.exists()) {
            storageDirFile.mkdirs();
        }
    }

    /**
     * 根据参数构建唯一KEY
     * @return Key
     */
    String buildCacheKey(PhotoLoadParam param) {
        StringBuilder bd = new StringBuilder();
        // The Base64 form of the URL is computed once and written back into the param, so this
        // call changes its argument, and later calls reuse the stored value.
        if (param.urlKey == null && param.url != null) {
            param.urlKey = Base64.encodeToString(param.url.getBytes(), Base64.NO_WRAP);
        }
        bd.append(param.urlKey);
        // The parts are joined with no separator, e.g. urlKey K, type 1, width 100 and height 50
        // give "K110050".
        bd.append(param.type).append(param.width).append(param.height);
        return bd.toString();
    }

    /**
     * The handler reads this field when each message is handled, so replacing the callback also
     * redirects messages that are already queued.
     */
    public void setCallback(PhotoCallback callback) {
        this.callback = callback;
    }

    public void cacheBitmap(Bitmap bitmap, PhotoLoadParam param) {
        // A null bitmap is ignored, so nothing is cached for it.
        if (bitmap != null && bitmapCache != null) {
            String key = buildCacheKey(param);
            bitmapCache.put(key, bitmap);
        }
    }

    /**
     * 加载结果
     */
    public class PhotoResult {
        /**
         * 加载参数
         */
        public PhotoLoadParam param;
        /**
         * 结果图
         */
        public Bitmap bitmap;

        /**
         * PhotoResult is an inner class, so each instance is created through a PhotoCache
         * instance. It pairs a request with its decoded bitmap for the handler.
         */
        public PhotoResult(PhotoLoadParam param, Bitmap bitmap) {
            this.param = param;
            this.bitmap = bitmap;
        }
    }

    /**
     * 接口，统一回调
     */
    public interface PhotoCallback {

        /**
         * The handler calls this only with a non-null bitmap, before it puts that bitmap in the
         * cache.
         */
        void onPhotoLoaded(PhotoLoadParam param, Bitmap bitmap);

        void onPhotoError(String errMsg);
    }

    // 缓存
    static {
        // For example, a getMaxMemory() value of 268435456 gives a limit of 33554432, which is
        // then cast to int.
        long size = TransportRequest.getMaxMemory() / 8;
        bitmapCache = new BitmapCache(MAX_ENTRIES, (int) size);

        File videoDirFile = new File(PHOTO_DIR);
        if (!videoDirFile.exists()) {
            // Unlike the constructor's mkdirs, mkdir creates only the final directory of
            // PHOTO_DIR.
            videoDirFile.mkdir();
        }
    }
}
