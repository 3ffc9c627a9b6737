package unnamed;

import android.text.TextUtils;

import com.tencent.bdhsdk.BDHSDKManager;
import com.tencent.bdhsdk.BdhFile;
import com.tencent.bdhsdk.IDownCallback;
import com.tencent.bdhsdk.IFileUpCallback;
import com.tencent.lightalk.app.AppConstants;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.MessageForPtt;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Uploads and downloads the files of voice messages through the rich-media SDK and keeps each
 * transfer's state under its key (peer uin followed by message id). The chat rows read the state
 * with getStatus and hear the changes through FileTransferManager.
 *
 * Sending: 1001 waiting or uploading, 1002 uploading with progress, 1003 uploaded, 1005 failed.
 * Receiving: 2001 waiting or downloading, 2002 downloading with progress, 2003 downloaded,
 * 2005 failed. -1 means the key is unknown.
 */
public class TransFileManager {

    private static final String TAG = "TransFileManager";

    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_SEND_START = 1001;
    public static final int STATUS_SEND_PROGRESS = 1002;
    public static final int STATUS_SEND_FINISHED = 1003;
    public static final int STATUS_SEND_FAILED = 1005;
    public static final int STATUS_RECV_START = 2001;
    public static final int STATUS_RECV_PROGRESS = 2002;
    public static final int STATUS_RECV_FINISHED = 2003;
    public static final int STATUS_RECV_FAILED = 2005;

    /** The folder downloaded voice messages go to when the request names no path. */
    public static final String PTT_DIR = AppConstants.APP_DIR + "ptt/";

    private final QCallApplication app;
    private final Map<String, Integer> statuses = new ConcurrentHashMap<String, Integer>();
    /** Keys of transfers removed while running; their late results are dropped. */
    private final Map<String, Boolean> removed = new ConcurrentHashMap<String, Boolean>();
    /** Uploads waiting for the rich-media session; onSdkInitResult(true) starts them. */
    private final Queue<TransferRequest> pendingUploads = new ConcurrentLinkedQueue<TransferRequest>();

    private static TransFileManager instance;

    public TransFileManager(QCallApplication app) {
        this.app = app;
    }

    /** The one transfer manager of the running app. */
    public static synchronized TransFileManager getInstance(QCallApplication app) {
        if (instance == null || instance.app != app) {
            instance = new TransFileManager(app);
        }
        return instance;
    }

    /** The key of a message's transfer: the peer uin followed by the message id. */
    public String makeKey(String uin, long msgId) {
        return String.valueOf(uin) + msgId;
    }

    /** Records a transfer's state before it runs, so the chat row shows it at once. */
    public void addMonitor(String key, int status) {
        if (key == null) {
            return;
        }
        removed.remove(key);
        statuses.put(key, Integer.valueOf(status));
    }

    /** The transfer's state, or -1 when the key is unknown. */
    public int getStatus(String key) {
        Integer status = key == null ? null : statuses.get(key);
        return status == null ? STATUS_UNKNOWN : status.intValue();
    }

    public int getStatus(String uin, long msgId) {
        return getStatus(makeKey(uin, msgId));
    }

    /** Forgets a transfer; a result still on its way is then ignored. */
    public void removeTransfer(String key) {
        if (key == null) {
            return;
        }
        if (statuses.remove(key) != null) {
            removed.put(key, Boolean.TRUE);
        }
    }

    /** Starts the transfer the request describes: an upload or a download. */
    public void submit(TransferRequest req) {
        if (req == null) {
            return;
        }
        if (req.isUpload) {
            startUpload(req);
        } else {
            startDownload(req);
        }
    }

    /** Uploads a sent message's file, then sends the message with the file's server address. */
    public void startUpload(final TransferRequest req) {
        final String key = makeKey(req.peerUin, req.msgId);
        setStatus(req, key, STATUS_SEND_START, 0);
        if (TextUtils.isEmpty(req.localPath) || !new File(req.localPath).exists()) {
            onUploadFailed(req, key, -1, "file unavailable");
            return;
        }
        if (!BDHSDKManager.getInstance().isBdhSdkInited()) {
            // SDK not ready yet: the upload waits, as a picture's does, until the session is set up
            pendingUploads.offer(req);
            PicTransferManager.getInstance().notifyRichMessageHandler();
            return;
        }
        BDHSDKManager.getInstance().uploadFile(req.localPath, PicTransferManager.MODE_FILE,
                new IFileUpCallback() {
                    public void onStart(int total) {
                    }

                    public void onProgress(int percent) {
                        if (!removed.containsKey(key)) {
                            setStatus(req, key, STATUS_SEND_PROGRESS, percent);
                        }
                    }

                    public void onSuccess(BdhFile file) {
                        if (removed.remove(key) != null) {
                            return;
                        }
                        onUploaded(req, key, file);
                    }

                    public void onFail(int errcode, String errdesc) {
                        if (removed.remove(key) != null) {
                            return;
                        }
                        onUploadFailed(req, key, errcode, errdesc);
                    }
                });
    }

    /** On false the waiting uploads stay until a later call with true. */
    public void onSdkInitResult(boolean result) {
        TransferRequest req;
        while (result && (req = pendingUploads.poll()) != null) {
            startUpload(req);
        }
    }

    /** Downloads a received message's file to the request's path (or the voice folder). */
    public void startDownload(final TransferRequest req) {
        if (req == null) {
            return;
        }
        final String key = makeKey(req.peerUin, req.msgId);
        setStatus(req, key, STATUS_RECV_START, 0);
        String url = null;
        if (req.messageRecord instanceof MessageForPtt) {
            url = ((MessageForPtt) req.messageRecord).urlAtServer;
        }
        if (TextUtils.isEmpty(url)) {
            url = req.uuid;
        }
        final String path = downloadPath(req);
        if (TextUtils.isEmpty(url) || !BDHSDKManager.getInstance().isBdhSdkInited()) {
            onDownloadFinished(req, key, path, false);
            return;
        }
        File dir = new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        BDHSDKManager.getInstance().downloadFile(url, path, new IDownCallback() {
            public void onStart(int total) {
            }

            public void onProgress(int percent) {
                if (!removed.containsKey(key)) {
                    setStatus(req, key, STATUS_RECV_PROGRESS, percent);
                }
            }

            public void onSuccess() {
                if (removed.remove(key) == null) {
                    onDownloadFinished(req, key, path, true);
                }
            }

            public void onFail(int errcode, String errdesc) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, "download failed " + key + ": " + errcode + " " + errdesc);
                }
                if (removed.remove(key) == null) {
                    onDownloadFinished(req, key, path, false);
                }
            }
        });
    }

    /** Where a download is saved: the request's path, or the voice folder by md5, uuid or id. */
    static String downloadPath(TransferRequest req) {
        if (!TextUtils.isEmpty(req.localPath) && !req.localPath.startsWith("http")) {
            return req.localPath;
        }
        String name = !TextUtils.isEmpty(req.md5) ? req.md5
                : !TextUtils.isEmpty(req.uuid) ? String.valueOf(req.uuid.hashCode() & 0x7fffffff)
                : String.valueOf(req.msgId);
        return PTT_DIR + name + ".amr";
    }

    private void onUploaded(TransferRequest req, String key, BdhFile file) {
        setStatus(req, key, STATUS_SEND_FINISHED, 100);
        MessageRecord record = req.messageRecord;
        if (record instanceof MessageForPtt) {
            MessageForPtt ptt = (MessageForPtt) record;
            ptt.urlAtServer = file.getUrl();
            ptt.uuid = file.getUuid();
            ptt.status = MessageForPtt.PTT_STATUS_SUCCESS;
            ptt.reSerial();
        }
        MessageFacade facade = messageFacade();
        if (record != null && facade != null) {
            facade.sendRecord(record, null, 2);
            facade.saveRecordToSession(record, null);
        }
    }

    private void onUploadFailed(TransferRequest req, String key, int code, String desc) {
        if (QLog.isColorLevel()) {
            QLog.w(TAG, 2, "upload failed " + key + ": " + code + " " + desc);
        }
        setStatus(req, key, STATUS_SEND_FAILED, 0);
        MessageRecord record = req.messageRecord;
        if (record instanceof MessageForPtt) {
            ((MessageForPtt) record).status = -2;
            ((MessageForPtt) record).reSerial();
        }
        MessageFacade facade = messageFacade();
        if (record != null && facade != null) {
            facade.sendRecord(record, null, 0);
        }
    }

    private void onDownloadFinished(TransferRequest req, String key, String path, boolean ok) {
        setStatus(req, key, ok ? STATUS_RECV_FINISHED : STATUS_RECV_FAILED, ok ? 100 : 0);
        MessageRecord record = req.messageRecord;
        if (record instanceof MessageForPtt) {
            MessageForPtt ptt = (MessageForPtt) record;
            if (ok) {
                ptt.localPath = path;
            } else {
                // -3: the download failed; the row offers it again.
                ptt.status = -3;
            }
            ptt.reSerial();
            MessageFacade facade = messageFacade();
            if (facade != null) {
                facade.sendRecord(ptt, null, 0);
            }
        }
    }

    private void setStatus(TransferRequest req, String key, int status, int progress) {
        statuses.put(key, Integer.valueOf(status));
        if (app != null) {
            FileTransferManager.getInstance(app).notifyTransfer(
                    new FileTransferMessage(req.fileType, req.msgId, req.peerUin), status, progress);
        }
    }

    private MessageFacade messageFacade() {
        if (app == null || app.getAppController() == null) {
            return null;
        }
        return (MessageFacade) app.getAppController().getManager(0);
    }
}
