package com.tencent.lightalk.app.avatar;

import android.text.TextUtils;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Setting;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.FaceUtil;

/**
 * Fetches the heads QQHeadHandler learned about from the head url service. Each head is fetched
 * on one background thread, in the order they were queued, and written to
 * {@link FaceUtil#getFacePath} of its user type and uin. The head's setting (timestamp, system
 * id, flags, url) is then stored through the face manager, and the handler reports the setting
 * (notify_get_head_info) and the head's result (notify_get_custom_head for a QQ head,
 * notify_get_qcall_head for the others) as if from the service.
 *
 * <p>A fetch, done or failed, clears the uin's request mark, so it may be asked for again at once.
 */
public class QQHeadDownloader {
    private static final String TAG = "Q.qqhead.QQHeadDownloader";

    /**
     * Copies the head at url to out over plain http(s), 10 s to connect and 20 s to read, and
     * returns the number of bytes, or throws.
     */
    private static int fetch(String url, OutputStream out) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(20 * 1000);
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                byte[] buf = new byte[8192];
                int total = 0;
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    total += n;
                }
                return total;
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private final QCallApplication app;
    private final QQHeadHandler handler;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public QQHeadDownloader(QCallApplication app, QQHeadHandler handler) {
        this.app = app;
        this.handler = handler;
    }

    /** Queues one head; request is the head url request it answered. */
    public void enqueue(final QQHeadHandler.DstHeadInfo head, final ToServiceMsg request) {
        if (head == null) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                download(head, request);
            }
        });
    }

    void download(QQHeadHandler.DstHeadInfo head, ToServiceMsg request) {
        String uin = AccountUtil.uinToString(head.uin);
        int usrType = head.usrType;
        handler.recordStat(0, uin, QQHeadHandler.STAT_DOWNLOAD_START, 0, head.url, 0);

        int size = -1;
        String reason = null;
        if (TextUtils.isEmpty(head.url)) {
            // A system head has no url: only its id is kept.
            size = 0;
        } else {
            File target = new File(FaceUtil.getFacePath(usrType, uin));
            File tmp = new File(target.getPath() + ".tmp");
            try {
                File dir = target.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                OutputStream out = new FileOutputStream(tmp);
                try {
                    size = fetch(head.url, out);
                } finally {
                    out.close();
                }
                if (target.exists()) {
                    target.delete();
                }
                if (!tmp.renameTo(target)) {
                    throw new IOException("cannot move " + tmp + " to " + target);
                }
            } catch (Exception e) {
                size = -1;
                reason = e.toString();
                tmp.delete();
            }
        }

        boolean success = size >= 0;
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "download|" + head + ",success=" + success
                    + (reason != null ? ",reason=" + reason : ""));
        }
        handler.recordStat(success ? 0 : -1, uin, QQHeadHandler.STAT_DOWNLOAD_END,
                Math.max(size, 0), head.url, success ? 0 : 1);

        Setting setting = null;
        if (success) {
            setting = storeSetting(uin, head);
            handler.notifyApp(request, QQHeadHandler.NOTIFY_HEAD_INFO, true, setting);
        }
        handler.markRequest(uin, true);
        int notify = usrType == QQHeadHandler.USR_TYPE_QQ
                ? QQHeadHandler.NOTIFY_CUSTOM_HEAD : QQHeadHandler.NOTIFY_QCALL_HEAD;
        handler.notifyApp(request, notify, success, uin);
    }

    private Setting storeSetting(String uin, QQHeadHandler.DstHeadInfo head) {
        FaceManager manager = handler.faceManager();
        Setting setting = manager != null ? manager.findSetting(uin) : null;
        if (setting == null) {
            setting = new Setting();
            setting.uin = uin;
        }
        setting.headImgTimestamp = head.timestamp;
        setting.systemHeadID = head.systemId;
        setting.bFaceFlags = head.faceFlag;
        setting.bUsrType = head.usrType;
        setting.bHeadType = head.faceType;
        setting.url = head.url;
        setting.bSourceType = head.sourceType;
        setting.updateTimestamp = System.currentTimeMillis();
        if (manager != null) {
            manager.saveSetting(setting);
            manager.cacheSetting(setting);
        }
        return setting;
    }
}
