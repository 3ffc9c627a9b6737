/*
 * Coordinates picture uploads and downloads for chat messages through BDHSDKManager and reports
 * each step to registered views. Each entry point rejects a null message and answers a missing
 * network without queuing. While the SDK is not initialized, it queues the message by kind, and
 * onSdkInitResult(true) replays every queue through the same entry points. Transfers get a
 * callback built with this manager, such as PicDownloadCallback, which updates the record through
 * messageFacade and calls dispatchMessage. The manager's maps track in-flight uploads by msgId and
 * downloads by md5.
 */
package unnamed;

import android.view.View;

import com.tencent.bdhsdk.BDHSDKManager;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.rich.RichMediaHandler;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.utils.AppUtil;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

public class PicTransferManager {

    private static final String LOG_TAG = "RichMediaController";

    /**
     * Creates the shared instance on first call. After releaseInstance, the next call builds a
     * fresh one with empty queues, maps and view list.
     */
    public static PicTransferManager getInstance() {
        if (instance == null) {
            instance = new PicTransferManager();
        }
        return instance;
    }

    /**
     * Asks the rich-media handler for a picture key and address for the current account. This is
     * called when the SDK is not ready, and by PicDownloadCallback on an expired session.
     */
    public void notifyRichMessageHandler() {
        RichMediaHandler handler = (RichMediaHandler) QCallApplication.getInstance().getAppController().getHandler(20);
        handler.requestPicKeyAndAddr(QCallApplication.getInstance().getAccountId());
    }

    /**
     * 从对端下载图片文件.
     */
    public void downloadFile(MessageForPic messageForPic) {
        if (messageForPic == null) {
            if (QLog.isColorLevel()) {
                QLog.e("pic_download", 2, "downLoadFile error! messageForPic is null!");
            }
            return;
        } else if (!NetworkUtils.isNetworkAvailable(QCallApplication.getInstance().getApplicationContext())) {
            // Without network, the request is only reported to views with ERR_NO_NETWORK; it is
            // neither queued nor retried here, and the message status is left unchanged.
            dispatchMessage(messageForPic, MODE_PIC, ERR_NO_NETWORK);
            return;
        } 

        // The SDK check comes before the localPath check, so a queued message is validated only
        // when it is replayed.
        if (!isSdkInited()) {
            // SDK not ready yet
            enqueuePicDownload(messageForPic);
            notifyRichMessageHandler();
            return;
        }

        if (StringUtils.isEmpty(messageForPic.localPath)) {
            if (QLog.isColorLevel()) {
                QLog.e("pic_download", 2, "downLoadFile error! messageForPic.localPath is null!");
            }
            return;
        }

        String localPath = messageForPic.localPath;
        String downloadUrl = messageForPic.rawMsgUrl;

        // The transfer writes to the raw picture path plus .tmp, e.g. P.tmp for path P, and
        // PicDownloadCallback decrypts it into P. localPath must be non-empty, but it is not
        // itself the target.
        String finalLocalPath = AppUtil.getRawPicPath(messageForPic);
        String tmpLocalPath = finalLocalPath + ".tmp";
        if (QLog.isColorLevel()) {
            QLog.i(LOG_TAG, 2, "downLoadFile downloadUrl=" + downloadUrl + ", finalLocalPath=" + finalLocalPath);
        }

        BDHSDKManager.getInstance().downloadFile(downloadUrl, tmpLocalPath,
                new PicDownloadCallback(this, messageForPic, tmpLocalPath, finalLocalPath));
    }

    public void downloadPic(MessageForPic messageForPic, int type) {
        if (messageForPic == null) {
            if (QLog.isColorLevel()) {
                QLog.e("pic_download", 2, "downLoadOriginalPic error! messageForPic is null!");
            }
            return;
        } else if (!NetworkUtils.isNetworkAvailable(QCallApplication.getInstance().getApplicationContext())) {
            dispatchMessage(messageForPic, type, ERR_NO_NETWORK);
            return;
        }

        if (!isSdkInited()) {
            // Only MODE_THUMB goes to the thumbnail queue. Any other type goes to the original
            // queue, which replays as MODE_PIC, so a queued MODE_FILE request comes back as
            // MODE_PIC.
            if (type == MODE_THUMB) {
                enqueueThumbDownload(messageForPic);
            } else {
                enqueueOriginalPicDownload(messageForPic);
            }

            notifyRichMessageHandler();
            return;
        }

        if (StringUtils.isEmpty(messageForPic.localPath)) {
            if (QLog.isColorLevel()) {
                QLog.e("pic_download", 2, "downLoadOriginalPic error! messageForPic.localPath is null!");
            }
            return;
        }

        String downloadUrl = messageForPic.rawMsgUrl;
        String localPath = messageForPic.localPath;
        // MODE_PIC and MODE_THUMB each pick both the URL and the target path; any other type keeps
        // rawMsgUrl and the message's own localPath. For MODE_THUMB with md5 M, the target is
        // getThumbPath(M), and the SDK writes to getThumbPath(M) plus .tmp.
        switch (type) {
            case MODE_PIC:
                downloadUrl = messageForPic.rawMsgUrl;
                localPath = AppUtil.getRawPicPath(messageForPic);
                break;
            case MODE_THUMB:
                downloadUrl = messageForPic.thumbMsgUrl;
                localPath = AppUtil.getThumbPath(messageForPic.md5);
                break;
            default:
                break;
        }

        String tmpLocalPath = localPath + ".tmp";
        if (QLog.isColorLevel()) {
            QLog.i(LOG_TAG, 2, "downloadPic downloadUrl=" + downloadUrl);
        }

        BDHSDKManager.getInstance().downloadPic(downloadUrl, tmpLocalPath,
                new DownloadPicCallback(this, type, messageForPic, tmpLocalPath, localPath));
    }

    /**
     * 向服务器上传文件.
     */
    public void uploadFile(MessageForPic messageForPic) {
        if (messageForPic == null) {
            return;
        }

        // Built up front because the offline branch, the already-uploaded branch and the SDK
        // callback all pass it on.
        MessageEventAdapter adapter = new FileUploadEventAdapter(this, messageForPic);
        if (!NetworkUtils.isNetworkAvailable(QCallApplication.getInstance().getApplicationContext())) {
            // Offline, the record gets status -2, the same value onSendResult uses for a failed
            // send, and views see MODE_FILE with ERR_NO_NETWORK; nothing is queued.
            messageForPic.status = -2;
            messageForPic.reSerial();
            MessageFacade msgFacade = (MessageFacade) QCallApplication.getInstance().getAppController().getManager(0);
            msgFacade.sendRecord(messageForPic, adapter, 2);
            dispatchMessage(messageForPic, MODE_FILE, ERR_NO_NETWORK);
            return;
        }

        // A non-empty rawMsgUrl skips the transfer; the message is sent straight away and never
        // enters uploadTaskIds here.
        if (!StringUtils.isEmpty(messageForPic.rawMsgUrl)) {
            // already uploaded
            sendPicMessage(messageForPic, adapter);
            return;
        }

        // Recorded with task id 0 before the SDK check, so a queued message already counts for
        // isUploading. cancelUpload ignores id 0, so it cancels nothing until a positive id is
        // stored under this msgId.
        addUploadingPic(messageForPic, 0);

        // the upload mode depends on the session type
        int uploadMode = MODE_PIC;

        int sessionType = messageForPic.sessionType;
        // Session types 3000 and 10004 upload as MODE_FILE, 10007 as MODE_THUMB, and all others as
        // MODE_PIC; e.g. sessionType 10007 passes 3 to uploadFile.
        switch (sessionType) {
            case 3000:
            case 10004:
                uploadMode = MODE_FILE;
                break;
            case 10007:
                uploadMode = MODE_THUMB;
                break;
            default:
                uploadMode = MODE_PIC;
        }

        if (!isSdkInited()) {
            // SDK not ready yet, enqueue it to the upload list first
            enqueueFileUpload(messageForPic);
            notifyRichMessageHandler();
            return;
        }

        // The upload path comes from SecretChatHelper, not from localPath as in uploadPic.
        String filePath = SecretChatHelper.getSecretPicPath(messageForPic);
        BDHSDKManager.getInstance().uploadFile(filePath, uploadMode,
                new FileUploadCallback(this, messageForPic, adapter));
    }

    /**
     * 上传照片.
     */
    public void uploadPic(MessageForPic picMsg) {
        // Same flow as uploadFile, except it uploads localPath and has no MODE_THUMB case.
        if (picMsg == null) {
            return;
        }

        MessageEventAdapter adapter = new PicUploadEventAdapter(this, picMsg);
        if (!NetworkUtils.isNetworkAvailable(QCallApplication.getInstance().getApplicationContext())) {
            picMsg.status = -2;
            picMsg.reSerial();
            MessageFacade facade = (MessageFacade) QCallApplication.getInstance().getAppController().getManager(0);
            facade.sendRecord(picMsg, adapter, 2);
            dispatchMessage(picMsg, MODE_FILE, ERR_NO_NETWORK);
            return;
        }

        // Both URLs must be present to skip the upload, so a message with only rawMsgUrl is
        // uploaded again, whereas uploadFile needs only rawMsgUrl.
        if (!StringUtils.isEmpty(picMsg.rawMsgUrl)
                && !StringUtils.isEmpty(picMsg.thumbMsgUrl)) {
            sendPicMessage(picMsg, adapter);
            return;
        }

        addUploadingPic(picMsg, 0);

        // the upload mode depends on the session type
        int uploadMode = MODE_PIC;

        int sessionType = picMsg.sessionType;
        switch (sessionType) {
            case 3000:
            case 10004:
                uploadMode = MODE_FILE;
                break;
            default:
                uploadMode = MODE_PIC;
        }
        if (!isSdkInited()) {
            // SDK not ready yet, enqueue it to the upload list first
            enqueuePicUpload(picMsg);
            notifyRichMessageHandler();
            return;
        }

        BDHSDKManager.getInstance().uploadPic(picMsg.localPath, uploadMode,
                0, new PicUploadCallback(this, picMsg, adapter));
    }

    void sendPicMessage(MessageForPic picMsg, MessageEventAdapter adapter) {
        if (picMsg == null) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "sendMsg error! picMsg is null!");
            }
            return;
        }

        if (QLog.isColorLevel()) {
            QLog.i("send_pic_msg", 2, "sendMsg msgId=" + picMsg.msgId);
        }
        // Marks the msgId as sent before the record is saved, so isSent is true from here on,
        // whatever onSendResult later reports; nothing in this class removes ids.
        sentMsgIds.add(picMsg.msgId);

        if (messageFacade == null) {
            messageFacade = (MessageFacade) QCallApplication.getInstance().getAppController().getManager(0);
        }

        // The record is sent with a null adapter, while saveRecordToSession gets the caller's
        // adapter.
        picMsg.reSerial();
        messageFacade.sendRecord(picMsg, null, 2);
        messageFacade.saveRecordToSession(picMsg, adapter);
    }

    /**
     * Callers can queue a message directly here; it is sent only when onSdkInitResult(true) drains
     * the queue.
     */
    public void enqueuePicUpload(MessageForPic picMsg) {
        if (pendingPicUploads != null) {
            pendingPicUploads.offer(picMsg);
        }
    }

    public void enqueueFileUpload(MessageForPic picMsg) {
        if (pendingFileUploads != null) {
            pendingFileUploads.offer(picMsg);
        }
    }

    private void enqueueOriginalPicDownload(MessageForPic picMsg) {
        if (pendingOriginalPicDownloads != null) {
            pendingOriginalPicDownloads.offer(picMsg);
        }
    }

    private void enqueuePicDownload(MessageForPic picMsg) {
        if (pendingPicDownloads != null) {
            pendingPicDownloads.offer(picMsg);
        }
    }

    public void enqueueThumbDownload(MessageForPic picMsg) {
        if (pendingThumbDownloads != null) {
            pendingThumbDownloads.offer(picMsg);
        }
    }

    /**
     * Polls until the queue is empty. Each item re-enters uploadPic, which repeats every check.
     */
    private void flushPicUploads() {
        if (pendingPicUploads != null && pendingPicUploads.size() > 0) {
            while (!pendingPicUploads.isEmpty()) {
                MessageForPic picMsg = (MessageForPic) pendingPicUploads.poll();
                uploadPic(picMsg);
            }
        }
    }

    private void flushFileUploads() {
        if (pendingFileUploads != null && pendingFileUploads.size() > 0) {
            while (!pendingFileUploads.isEmpty()) {
                MessageForPic picMsg = (MessageForPic) pendingFileUploads.poll();
                uploadFile(picMsg);
            }
        }
    }

    private void flushOriginalPicDownloads() {
        if (pendingOriginalPicDownloads != null && pendingOriginalPicDownloads.size() > 0) {
            while (!pendingOriginalPicDownloads.isEmpty()) {
                MessageForPic picMsg = (MessageForPic) pendingOriginalPicDownloads.poll();
                downloadPic(picMsg, MODE_PIC);
            }
        }
    }

    private void flushPicDownloads() {
        if (pendingPicDownloads != null && pendingPicDownloads.size() > 0) {
            while (!pendingPicDownloads.isEmpty()) {
                MessageForPic picMsg = (MessageForPic) pendingPicDownloads.poll();
                downloadFile(picMsg);
            }
        }
    }

    private void flushThumbDownloads() {
        if (pendingThumbDownloads != null && pendingThumbDownloads.size() > 0) {
            while (!pendingThumbDownloads.isEmpty()) {
                MessageForPic picMsg = (MessageForPic) pendingThumbDownloads.poll();
                downloadPic(picMsg, MODE_THUMB);
            }
        }
    }

    /**
     * Drains the five queues in a fixed order: picture uploads, original downloads, thumbnail
     * downloads, file uploads, then file downloads. A false result leaves every queue untouched
     * until a later true call.
     */
    public void onSdkInitResult(boolean result) {
        if (QLog.isColorLevel()) {
            QLog.i(LOG_TAG, 2, "setBdhSdkInitSuccess:" + result);
        }

        if (result) {
            // flush all pending upload and download
            flushPicUploads();
            flushOriginalPicDownloads();

            flushThumbDownloads();
            flushFileUploads();
            flushPicDownloads();
        }
    }

    private boolean isSdkInited() {
        return BDHSDKManager.getInstance().isBdhSdkInited();
    }

    void dispatchMessage(MessageRecord msgRecord, int downLoadState, int result) {
        // Returns early when no view is registered, so a transfer event with no listener is
        // dropped rather than buffered.
        if (msgRecord == null || viewCallbacks == null || viewCallbacks.size() <= 0) {
            return;
        }

        if (QLog.isColorLevel()) {
            QLog.i(LOG_TAG, 2, "dispatchMessage " + msgRecord);
        }

        View targetView;
        MessageDispatchCallback callback;

        for (int i = 0; i < viewCallbacks.size(); i++) {
            ViewCallbackEntry entry = (ViewCallbackEntry) viewCallbacks.get(i);
            targetView = entry.getView();
            callback = entry.getCallback();
            // An entry whose view was collected or whose callback is null is removed, and i is
            // stepped back so the entry that moved into slot i is still visited. E.g. with three
            // entries and entry 1 stale, remove(1) shifts the old entry 2 to index 1, i drops to
            // 0, and the loop increments it back to 1.
            if (targetView == null || callback == null) {
                if (QLog.isColorLevel()) {
                    QLog.i(LOG_TAG, 2, "dispatchMessage mCallbacks.remove : "
                            + ((targetView == null) ? "view is null!" : "callBack is null!"));
                }

                viewCallbacks.remove(i);
                i--;
                continue;
            }

            // Every live entry receives the event, not only the one whose view shows msgRecord, so
            // callbacks must filter by record themselves.
            callback.onMessageDispatched(targetView, msgRecord, downLoadState, result);
        }
    }

    public void registerViewCallback(View view, MessageDispatchCallback callback) {
        // Views are matched by identity, so registering the same view again replaces its callback
        // instead of adding a second entry. The loop walks a snapshot of the list, so the add
        // below does not disturb it.
        for (ViewCallbackEntry entry : (CopyOnWriteArrayList<ViewCallbackEntry>) viewCallbacks) {
            if (entry.getView() == view) {
                entry.callback = callback;
                return;
            }
        }

        ViewCallbackEntry entry = new ViewCallbackEntry(view, callback);
        viewCallbacks.add(entry);
    }

    public boolean isUploading(MessageForPic picMsg) {
        if (picMsg == null || uploadTaskIds == null) {
            return false;
        }

        // True from addUploadingPic onward, including id 0 before a task starts; nothing in this
        // class removes the key.
        return uploadTaskIds.containsKey(Long.valueOf(picMsg.msgId));
    }

    public boolean isSent(MessageForPic picMsg) {
        if (picMsg == null) {
            return false;
        }

        return sentMsgIds.contains(Long.valueOf(picMsg.msgId));
    }

    public boolean isPicDownloading(MessageForPic picMsg) {
        if (picMsg == null || picDownloadTasks == null || StringUtils.isEmpty(picMsg.md5)) {
            return false;
        }

        // Lookup is by md5, so any message with the same md5 reports the same state, and an empty
        // md5 always reports false.
        return picDownloadTasks.containsKey(picMsg.md5);
    }

    public boolean isOriginalPicDownloading(MessageForPic picMsg) {
        if (picMsg == null || originalDownloadTasks == null || StringUtils.isEmpty(picMsg.md5)) {
            return false;
        }

        return originalDownloadTasks.containsKey(picMsg.md5);
    }

    /**
     * Only MessageForPic records are handled; any other record is ignored. Views get MODE_FILE
     * with result 0 for both outcomes, so they read status (1 or -2) to tell success from failure.
     */
    public void onSendResult(MessageRecord msgRecord, boolean result, MessageEventAdapter adapter) {
        if (msgRecord instanceof MessageForPic) {
            MessageForPic picMsg = (MessageForPic) msgRecord;
            if (result) {
                picMsg.status = 1;
            } else {
                picMsg.status = -2;
            }

            picMsg.reSerial();
            MessageFacade msgFacade = (MessageFacade)
                    QCallApplication.getInstance().getAppController().getManager(0);
            msgFacade.sendRecord(picMsg, adapter, 2);
            dispatchMessage(msgRecord, MODE_FILE, 0);
        }
    }

    public void cancelUpload(MessageForPic picMsg) {
        if (picMsg == null || uploadTaskIds == null || uploadTaskIds.isEmpty()) {
            return;
        }

        int uploadTaskId = 0;
        if (uploadTaskIds.containsKey(picMsg.msgId)) {
            uploadTaskId = ((Integer) uploadTaskIds.get(picMsg.msgId)).intValue();
        }

        // Only a positive id is cancelled; a missing msgId, or the id 0 stored before a task
        // starts, leaves the call with no effect.
        if (uploadTaskId > 0) {
            BDHSDKManager.getInstance().cancelBdhTask(uploadTaskId);
        }
    }

    /**
     * Pairs a view with its callback. The view is held through a SoftReference, so this list alone
     * does not keep it alive, while the callback is held strongly.
     */
    class ViewCallbackEntry {
        SoftReference view;
        MessageDispatchCallback callback;

        public ViewCallbackEntry(View view, MessageDispatchCallback callback) {
            this.view = new SoftReference(view);
            this.callback = callback;
        }

        public View getView() {
            // Returns null once the view has been collected, which dispatchMessage treats as a
            // stale entry.
            return (View) view.get();
        }

        public MessageDispatchCallback getCallback() {
            return callback;
        }
    }

    public void addUploadingPic(MessageForPic picMsg, int uploadTaskId) {
        if (picMsg != null) {
            if (uploadTaskIds == null) {
                uploadTaskIds = new HashMap();
            }
            // Both maps are keyed by the boxed msgId, so calling again for the same msgId
            // overwrites the task id; e.g. a replayed queue entry resets it to 0.
            uploadTaskIds.put(Long.valueOf(picMsg.msgId), Integer.valueOf(uploadTaskId));
            uploadingPics.put(Long.valueOf(picMsg.msgId), picMsg);

            if (QLog.isColorLevel()) {
                QLog.i("send_pic_msg", 2, "addUploadingPic msgId=" + picMsg.msgId);
            }
        }
    }

    public MessageForPic getUploadingPic(long msgId) {
        if (uploadingPics == null || uploadingPics.isEmpty() || !uploadingPics.containsKey(Long.valueOf(msgId))) {
            return null;
        }

        return (MessageForPic) uploadingPics.get(Long.valueOf(msgId));
    }

    /**
     * picMsg must not be null. Because the key is md5, a second picture with the same md5
     * overwrites the stored task id.
     */
    final void putPicDownloadTask(MessageForPic picMsg, int taskId) {
        if (picDownloadTasks == null) {
            picDownloadTasks = new HashMap();
        }

        picDownloadTasks.put(picMsg.md5, Integer.valueOf(taskId));
    }

    final void putThumbDownloadTask(MessageForPic picMsg, int taskId) {
        if (thumbDownloadTasks == null) {
            thumbDownloadTasks = new HashMap();
        }

        thumbDownloadTasks.put(picMsg.md5, Integer.valueOf(taskId));
    }

    final void putOriginalDownloadTask(MessageForPic picMsg, int taskId) {
        if (originalDownloadTasks == null) {
            originalDownloadTasks = new HashMap();
        }

        originalDownloadTasks.put(picMsg.md5, Integer.valueOf(taskId));
    }

    /**
     * 销毁该静态实例.
     */
    public void releaseInstance() {
        // Only clears the static reference; an existing instance keeps its queues and in-flight
        // tasks, and the next getInstance starts with empty ones.
        instance = null;
    }

    /**
     * MODE values are passed to the SDK as the transfer mode and to MessageDispatchCallback as the
     * type argument.
     */
    public static final int MODE_FILE = 1;
    public static final int MODE_PIC = 2;
    public static final int MODE_THUMB = 3;

    public static final int ERR_UNKNOWN = -10000;

    /**
     * 端上网络错误.
     */
    public static final int ERR_NO_NETWORK = -10001;

    /**
     * 无效文件.
     */
    public static final int ERR_INVALID_FILE = -1000;

    /**
     * 取消.
     */
    public static final int ERR_CANCELLED = -999;

    /**
     * 超时.
     */
    public static final int ERR_TIMEOUT = -998;

    /**
     * 文件操作错误.
     */
    public static final int ERR_IO = -997;

    /**
     * 上传时错误.
     */
    public static final int ERR_UPLOAD = -996;

    /**
     * 下载时错误.
     */
    public static final int ERR_DOWNLOAD = -995;

    /**
     * 会话失效.
     */
    public static final int ERR_SESSION_INVALID = -988;

    /**
     * 忙,请稍候.
     */
    public static final int ERR_SERVER_BUSY = -983;

    /**
     * 服务器错误.
     */
    public static final int ERR_SERVER = -704;

    /**
     * 文件缺失.
     */
    public static final int ERR_FILE_MISSING = -703;

    /**
     * 超出文件上传大小限制.
     */
    public static final int ERR_FILE_TOO_LARGE = -700;

    /**
     * 开始下载.
     */
    public static final int EVENT_DOWNLOAD_START = 64;

    /**
     * 下载中.
     */
    public static final int EVENT_DOWNLOAD_PROGRESS = 65;

    /**
     * 下载完成.
     */
    public static final int EVENT_DOWNLOAD_DONE = 66;

    /**
     * 开始上传.
     */
    public static final int EVENT_UPLOAD_START = 67;

    /**
     * 上传完成.
     */
    public static final int EVENT_UPLOAD_DONE = 68;

    /**
     * 转发事件.
     */
    public static final int EVENT_FORWARD = 81;

    /**
     * 未知事件.
     */
    public static final int EVENT_UNKNOWN = 99;

    /**
     * Fetched once at construction; the callbacks refetch it if it has been set to null.
     */
    MessageFacade messageFacade = (MessageFacade) QCallApplication.getInstance().getAppController().getManager(0);

    /**
     * Maps msgId (Long) to the BDH task id (Integer); these keys match those of uploadingPics,
     * which holds the message objects.
     */
    Map uploadTaskIds;
    HashSet sentMsgIds;

    Map uploadingPics;

    /**
     * Each download map goes from picture md5 to task id; PicDownloadCallback writes
     * thumbDownloadTasks.
     */
    Map picDownloadTasks;
    Map thumbDownloadTasks;
    Map originalDownloadTasks;

    /**
     * FIFO queues of messages waiting for the SDK; each is drained only by its flush method,
     * called from onSdkInitResult(true).
     */
    private Queue pendingPicUploads;
    private Queue pendingFileUploads;
    private Queue pendingOriginalPicDownloads;

    private Queue pendingPicDownloads;
    private Queue pendingThumbDownloads;

    /**
     * A CopyOnWriteArrayList, so iteration in registerViewCallback sees a snapshot even if
     * dispatchMessage removes entries meanwhile.
     */
    private final CopyOnWriteArrayList viewCallbacks;

    private static PicTransferManager instance;

    public static abstract interface MessageDispatchCallback {

        /**
         * 消息派发
         *
         * @param view
         * @param msgRecord
         * @param type      : 传输模式 (MODE_FILE / MODE_PIC / MODE_THUMB)
         * @param result    : 错误码，0 表示正常
         */
        public abstract void onMessageDispatched(View view, MessageRecord msgRecord, int type, int result);
    }

    /**
     * All collections start empty, and the messageFacade initializer runs before this body.
     */
    public PicTransferManager() {
        uploadTaskIds = new HashMap();
        sentMsgIds = new HashSet();

        uploadingPics = new HashMap();
        picDownloadTasks = new HashMap();
        thumbDownloadTasks = new HashMap();
        originalDownloadTasks = new HashMap();

        pendingPicUploads = new LinkedList();
        pendingFileUploads = new LinkedList();

        pendingOriginalPicDownloads = new LinkedList();
        pendingPicDownloads = new LinkedList();
        pendingThumbDownloads = new LinkedList();

        viewCallbacks = new CopyOnWriteArrayList();
    }
}
