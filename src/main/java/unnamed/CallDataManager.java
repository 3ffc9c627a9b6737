package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.tencent.lightalk.app.InitCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.avatar.FaceManagerBase;
import com.tencent.lightalk.app.avatar.QQHeadHandler;
import com.tencent.lightalk.data.Setting;
import com.tencent.mobileqq.utils.Message2;
import com.tencent.mobileqq.utils.TaskQueue;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * The avatar service (manager 1). Head files are decoded on taskLooper's thread into a memory
 * cache; a head without a file is downloaded from the url its Setting (face manager 4) gives.
 * FaceDecoder and FaceDrawable show the results.
 */
public class CallDataManager implements InitCallback {

    private static final String TAG = "Q.qqhead.CallDataManager";

    /** Screen density, for sizes given in dp. */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    /** The queue head decodes run on. */
    public final TaskQueue taskLooper;

    private final QCallApplication app;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Set<String> downloading = new HashSet<String>();
    private FaceDecoder decoder;

    public CallDataManager(QCallApplication app) {
        this.app = app;
        this.taskLooper = new HeadDecodeQueue();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                taskLooper.loop();
            }
        }, "HeadDecodeQueue");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void execute() {
    }

    /** Makes the head folders and empties the memory cache. */
    public void loadData() {
        new File(FaceUtil.getFacePath(FaceUtil.TYPE_QCALL, "x")).getParentFile().mkdirs();
        cache.evictAll();
    }

    /** The decoded head of uin, or null while it is not in memory. */
    public Bitmap getHeadBitmap(int type, byte shape, String uin) {
        return cache.get(FaceUtil.getCacheKey(type, uin, shape));
    }

    /** The head of uin read from its file, or null when there is none. */
    public static Bitmap getFaceBitmap(int type, String uin) {
        if (TextUtils.isEmpty(uin)) {
            return null;
        }
        String path = FaceUtil.getFacePath(type, uin);
        return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }

    public FaceDrawable getDrawable(int type, String uin) {
        return getDecoder().getDrawable(type, uin);
    }

    public FaceDrawable getDrawable(int type, String uin, String text) {
        return getDecoder().getDrawable(type, uin, text);
    }

    public FaceDrawable getDrawable(int type, String uin, byte faceShape) {
        return getDecoder().getDrawable(type, uin, faceShape);
    }

    public FaceDrawable getDrawableWithFallback(int type, String uin, byte faceShape, int resid) {
        return getDecoder().getDrawableWithFallback(type, uin, faceShape, resid);
    }

    /** The head of uin changed: its decoded copies are dropped, so the next use reads the file. */
    public void notifyHeadChanged(int type, String uin) {
        cache.remove(FaceUtil.getCacheKey(type, uin, 0));
        cache.remove(FaceUtil.getCacheKey(type, uin, 1));
    }

    /**
     * Fetches the head of uin on a worker thread: a head whose file is kept, or whose url is not
     * known, is asked of the head url service (it answers a head that changed); a missing file is
     * downloaded again from the url of its Setting. Nothing happens while the same head is fetched.
     */
    public void fetchHead(final int type, final String uin) {
        if (TextUtils.isEmpty(uin)) {
            return;
        }
        final String key = type + "_" + uin;
        synchronized (downloading) {
            if (!downloading.add(key)) {
                return;
            }
        }
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(type, uin);
                } finally {
                    synchronized (downloading) {
                        downloading.remove(key);
                    }
                }
            }
        });
    }

    void download(int type, String uin) {
        FaceManagerBase faceManager = (FaceManagerBase)app.getAppController().getManager(4);
        Setting setting = faceManager == null ? null : faceManager.getSettingByUin(type, uin);
        File file = new File(FaceUtil.getFacePath(type, uin));
        if (setting == null || TextUtils.isEmpty(setting.url) || file.exists()) {
            // the head handler asks the head url service and fetches a head that changed
            ((QQHeadHandler) app.getAppController().getHandler(3)).sendHeadIpc(type, uin,
                    QQHeadHandler.SOURCE_DEFAULT, QQHeadHandler.FILE_TYPE_SMALL);
            return;
        }
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(setting.url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            if (tmp.renameTo(file)) {
                notifyHeadChanged(type, uin);
            }
        } catch (Exception e) {
            QLog.w(TAG, 1, "head download failed", e);
            tmp.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private synchronized FaceDecoder getDecoder() {
        if (decoder == null) {
            decoder = new FaceDecoder(this);
        }
        return decoder;
    }

    /**
     * Decodes the head a FaceDecoder task names (the category in the top byte of what, the type
     * and shape below it, the uin in key) and leaves it in the task's result. status 1 tells the
     * decoder the head is missing and being fetched.
     */
    private class HeadDecodeQueue extends TaskQueue {
        @Override
        protected void onDispatchStart(Message2 msg) {
            int category = (msg.what >> 24) & 255;
            if (category != 0) {
                return;
            }
            int type = (msg.what >> 16) & 255;
            byte shape = (byte) (msg.what & 255);
            String uin = msg.key;
            String cacheKey = FaceUtil.getCacheKey(type, uin, shape);
            Bitmap bitmap = cache.get(cacheKey);
            if (bitmap == null) {
                bitmap = getFaceBitmap(type, uin);
                if (bitmap != null) {
                    cache.put(cacheKey, bitmap);
                }
            }
            msg.result = bitmap;
            if (bitmap == null) {
                msg.status = 1;
                fetchHead(type, uin);
            } else {
                msg.status = 0;
            }
        }
    }
}
