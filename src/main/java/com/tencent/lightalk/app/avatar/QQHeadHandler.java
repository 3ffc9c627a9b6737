/*
 * Fetches contact head images by batching head URL requests per user type, sending them as
 * protobuf requests, and turning responses and pushes into cache updates and notifications.
 * queueHead throttles each uin through requestTimes (one request per 40 s window, plus a
 * free-storage check) and appends to a per-type bucket in pendingByType. It then either flushes at
 * once or posts a 20 ms delayed flush on the main looper. flushPending drains every bucket into
 * realGetQQHead, and onResponse routes replies by service command string. Changed heads go to a
 * lazily created QQHeadDownloader, unchanged or failed uins get their throttle entry cleared, and
 * notify pushes refresh settings caches, composite discussion face files and observers.
 */
package com.tencent.lightalk.app.avatar;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.Setting;
import com.tencent.lightalk.face.imageview.FaceGalleryImage;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.ConnUtil;
import com.tencent.lightalk.utils.FriendSortUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ConcurrentHashMap;

import ucache.increase.url.QQHeadUrl;

import unnamed.DiscussionCache;
import unnamed.DiscussionMultiChatManager4QCall;
import unnamed.DiscussionFaceDecoder;
import unnamed.CallDataManager;

/**
 * 获取qq头像
 *
 */
public class QQHeadHandler extends BusinessHandler {
    public static final boolean DEBUG_MODE = false;
    private static final String TAG = "Q.qqhead.QQHeadHandler";
    /**
     * Step codes for recordStat, in the order a download passes through them: start, head info
     * received, download start, download end.
     */
    public static final int STAT_START = 1;
    public static final int STAT_DOWNINFO = 2;
    public static final int STAT_DOWNLOAD_START = 3;
    public static final int STAT_DOWNLOAD_END = 4;
    /**
     * Bound to the main looper and only acts on MSG_FLUSH_PENDING, so delayed batch flushes run on
     * the main thread.
     */
    private Handler workHandler;// 线程和执行时机

    /**
     * In requestQCallHead and requestCustomHead, isNeedCallback true selects FILE_TYPE_SMALL, and
     * queueHead only looks up a stored timestamp for FILE_TYPE_SMALL.
     */
    public static final byte FILE_TYPE_NONE = 0;
    public static final byte FILE_TYPE_SMALL = 1;
    public static final byte FILE_TYPE_LARGE = 2;

    /**
     * Carried unchanged from queueHead into QQHeadDetails and then into DstHeadInfo for the
     * downloader.
     */
    public static final byte SOURCE_DEFAULT = 0;
    public static final byte SOURCE_ALT = 1;
    public static final byte SOURCE_EXTRA = 2;

    /**
     * Destination user types, each a distinct power of two; they are the bucket keys of
     * pendingByType and the dstUsrType sent in the request, and USR_TYPE_QCALL selects the QCall
     * request command.
     */
    public static final int USR_TYPE_QQ = 1;
    public static final int USR_TYPE_GROUP = 4;
    public static final int USR_TYPE_DISCUSSION = 8;
    public static final int USR_TYPE_QCALL = 16;

    // 相同uin在40s内最多请求一次
    public static final int REPEAT_INTERVAL_MS = 40 * 1000;

    public static final int RESULT_SUCCESS = 0;
    /**
     * Storage floors used by canRequestHead: with an SD card at least 2048 KB must be free,
     * without one at least 102400 bytes of internal storage.
     */
    public static final int MIN_SD_FREE_KB = 2 * 1024;
    public static final long MIN_ROM_FREE_BYTES = 100 * 1024;

    /**
     * Maps an Integer user type to an ArrayList of QQHeadDetails; each list is read and changed
     * only under lockFor of the type's decimal string.
     */
    private ConcurrentHashMap pendingByType = new ConcurrentHashMap();
    /**
     * Monitor objects per key, created on first use by lockFor and kept for the handler's
     * lifetime.
     */
    private ConcurrentHashMap lockByKey = new ConcurrentHashMap(); // to used as lock
    /**
     * Uin string to Long time in milliseconds of its last queued request; every access is under
     * requestLock.
     */
    private Hashtable requestTimes = new Hashtable(); // uin => last access time
    private Object requestLock = new Object();
    /**
     * Created on the first successful URL response in handleGetQQHead, guarded by downloaderLock.
     */
    private QQHeadDownloader downloader;
    private Object downloaderLock = new Object();
    /**
     * Makes the AdPrefs storage flag get written at most once per handler instance.
     */
    private boolean storageWarned = false;

    public static final int CMD_HEAD_URL_REQ = 9201;
    public static final int CMD_HEAD_INFO_REQ = 9202;
    public static final int CMD_HEAD_CACHE_REQ = 9203;
    public static final int CMD_HEAD_PUSH = 9204;
    public static final int CMD_HEAD_PUSH_ALT = 9205;
    public static final int CMD_NOTIFY_CUSTOM_HEAD = 9206;
    public static final int CMD_NOTIFY_QCALL_HEAD = 9207;

    /**
     * The only message what handled by workHandler; queueHead posts it and flushPending removes
     * every queued copy.
     */
    private static final int MSG_FLUSH_PENDING = 1;
    /**
     * Selects the push built by notifyApp and the kind passed to dispatchResult by the notify
     * handlers.
     */
    public static final int NOTIFY_CUSTOM_HEAD = 1;
    public static final int NOTIFY_QCALL_HEAD = 2;
    public static final int NOTIFY_HEAD_INFO = 3;
    public static final int NOTIFY_HEAD_CACHE = 4;


    public QQHeadHandler(QCallApplication app) {
        super(app);
        workHandler = new Handler(app.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == MSG_FLUSH_PENDING) {
                    flushPending();
                }
            }
        };
    }

    /**
     * The "*" process name addresses the request to all processes; the reply comes back through
     * onResponse to handleGetQQHeadInfoCache, which replaces the stored settings.
     */
    public void requestHeadCache() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getQQHeadInfoCache");
        }

        ToServiceMsg msg = newCallbackRequest("get_qq_head_cache", null);
        MsfSdkUtils.addToMsgProcessName("*", msg);
        msg.setQCallCommand(QCallCommand.getQQHeadInfoCache);
        sendMsg(msg);
    }

    /**
     * Goes through sendHeadIpc rather than queueHead; isNeedCallback true asks for the small file
     * type, false for the large one.
     */
    public void requestQCallHead(String uin, boolean isNeedCallback) {
        sendHeadIpc(USR_TYPE_QCALL, uin, SOURCE_DEFAULT, isNeedCallback ? FILE_TYPE_SMALL : FILE_TYPE_LARGE);
    }

    public void requestCustomHead(String uin, boolean isNeedCallback) {
        // The literal 1 is the same value as USR_TYPE_QQ.
        sendHeadIpc(1, uin, SOURCE_DEFAULT, isNeedCallback ? FILE_TYPE_SMALL : FILE_TYPE_LARGE);
    }

    /**
     * Packs the four request parameters into extraData under head_type, dst_uin, head_source_type
     * and head_file_type, and sends the message with no callback expected.
     */
    public void sendHeadIpc(int dstUsrType, String dstUin, byte sourceType, byte fileType) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, String.format("getHead|type=%d,uin=%s,sourceType=%s,fileType=%s",
                    dstUsrType, AccountUtil.maskUin(dstUin), sourceType, fileType));
        }

        ToServiceMsg msg = createMsg("get_qq_head_ipc");
        msg.setNeedCallback(false);
        msg.setQCallCommand(QCallCommand.getQQHeadInfo);

        msg.extraData.putInt("head_type", dstUsrType);
        msg.extraData.putString("dst_uin", dstUin);
        msg.extraData.putByte("head_source_type", sourceType);
        msg.extraData.putByte("head_file_type", fileType);

        sendMsg(msg);
    }

    /**
     * Entry point for batching: invalid uins and throttled uins are dropped, otherwise the uin is
     * marked as requested before it is queued, so a second call for it within 40 s is rejected by
     * canRequestHead.
     */
    public void queueHead(int dstUsrType, String dstUin, byte sourceType, byte fileType) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, String.format("getHeadInner|type=%d,uin=%s,sourceType=%s,fileType=%s",
                    dstUsrType, AccountUtil.maskUin(dstUin), sourceType, fileType));
        }

        long uin = uinToLong(dstUin);
        // uinToLong yields 0 when the uin string cannot be parsed, and such requests are dropped
        // silently.
        if (uin == 0) {
            return;
        }

        if (!canRequestHead(dstUin)) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, String.format("getHeadInner|repeat uin=%s"
                        , AccountUtil.maskUin(dstUin)));
            }
            return;
        }

        markRequest(dstUin, false);

        long timestamp = 0;
        // Only small-file requests carry the stored head timestamp; large-file requests send 0.
        boolean isNeedTimestamp = fileType == FILE_TYPE_SMALL;
        if (isNeedTimestamp) {
            FaceManager faces = faceManager();
            Setting setting = faces != null ? faces.getSettingByUin(dstUsrType, dstUin) : null;
            if (setting != null) {
                timestamp = setting.headImgTimestamp;
            }
        }

        // 按用户类型排队,稍后合并发送
        synchronized (lockFor("" + dstUsrType)) {
            ArrayList<QQHeadDetails> bucket = (ArrayList<QQHeadDetails>) pendingByType.get(dstUsrType);
            if (bucket == null) {
                bucket = new ArrayList<QQHeadDetails>();
                pendingByType.put(dstUsrType, bucket);
            }
            QQHeadDetails details = new QQHeadDetails(uin, timestamp, sourceType);
            bucket.add(details);
        }
        // size counts user-type buckets, not queued uins. Below 10 buckets each call posts another
        // 20 ms delayed flush, and flushPending removes all of them, so e.g. three QCall uins
        // queued within 20 ms leave in one request.
        if (pendingByType.size() >= 10){
            flushPending();
        } else {
            workHandler.sendEmptyMessageDelayed(MSG_FLUSH_PENDING, 20);
        }
    }

    /**
     * 判断是否可以发起下载.相同uin在指定时间内只能发起一次请求
     */
    private boolean canRequestHead(String uin) {
        // Two checks in order: the 40 s repeat window under requestLock, then free storage, which
        // only runs when the window allows the request.
        boolean result;

        synchronized (requestLock) { //cleanup dead items
            if (requestTimes.containsKey(uin)) {
                long timePrev = (Long) requestTimes.get(uin);
                long interval = System.currentTimeMillis() - timePrev;

                // check time
                if (Math.abs(interval) > REPEAT_INTERVAL_MS) {
                    result = true;
                    requestTimes.remove(uin);
                } else {
                    result = false;
                }
            } else {
                result = true;
            }
        }

        // check storage
        if (result) {
            boolean isExistSDCard = ConnUtil.isSdCardExist();
            boolean isStorageNotEnough = false;
            // With an SD card only its free KB is checked; without one only internal free bytes
            // are checked.
            if ((isExistSDCard && ConnUtil.getSdCardFreeKb() < MIN_SD_FREE_KB)
                    || (!isExistSDCard && ConnUtil.getRomFreeBytes() < MIN_ROM_FREE_BYTES)) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, String.format
                            ("getHead|fail,storage is not enough. uin=%s,isExistSDCard=%s",
                                    AccountUtil.maskUin(uin), isExistSDCard));
                }
                result = false;
                isStorageNotEnough = true;
            }

            // Reached only when no SD card is present and internal storage passed the check; the
            // flag is persisted the first time.
            if (!isStorageNotEnough && !isExistSDCard && !storageWarned) {
                storageWarned = true;
                AdPrefs.setStorageWarned(true);
            }
        }

        return result;
    }

    /**
     * 记录或清除指定uin的头像请求时间
     */
    public void markRequest(String uin, boolean isRemove) {
        // isRemove true deletes the uin's entry so it can be requested again at once; false stores
        // the current time and starts its 40 s window.
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, String.format("markDownloadQQHead|uin=%s,isRemove=%s"
                    , AccountUtil.maskUin(uin), isRemove));
        }

        synchronized (requestLock) {
            if (isRemove) {
                requestTimes.remove(uin);
            } else {
                // cleanup dead items
                if (requestTimes.size() > 10) {
                    long now = System.currentTimeMillis();
                    ArrayList timeOut = new ArrayList();
                    Enumeration e = requestTimes.keys();
                    while (e.hasMoreElements()) {
                        String key = (String) e.nextElement();
                        Long value = (Long) requestTimes.get(key);
                        if (Math.abs(now - value) > REPEAT_INTERVAL_MS) {
                            timeOut.add(key);
                        }
                    }
                    for (int i = 0; i < timeOut.size(); i++) {
                        String key = (String) timeOut.get(i);
                        requestTimes.remove(key);
                    }
                }

                requestTimes.put(uin, System.currentTimeMillis());
            }
        }
    }

    /**
     * Synchronized on the handler so two flushes never interleave; removing queued flush messages
     * first collapses a burst of delayed posts into this one run.
     */
    final synchronized void flushPending() {
        workHandler.removeMessages(MSG_FLUSH_PENDING);

        if (pendingByType.size() <= 0) {
            return;
        }

        long myUin = getMyUin();
        // With no parsable own account uin the buckets stay queued and are sent by the next flush.
        if (myUin == 0) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "doExecuteGetQQHead|myUin=0");
            }
            return;
        }

        Enumeration e = pendingByType.keys();
        int dstUsrType;
        while (e.hasMoreElements()) {
            // Keys are Integer because queueHead autoboxes the int user type.
            dstUsrType = (Integer) e.nextElement();
            ArrayList<QQHeadDetails> uinList;

            synchronized (lockFor("" + dstUsrType)) {
                // Removing the bucket under its lock means a concurrent queueHead either added
                // before removal or creates a fresh bucket for the next flush.
                uinList = (ArrayList<QQHeadDetails>) pendingByType.remove(dstUsrType);
            }

            realGetQQHead(myUin, dstUsrType, uinList);
        }
    }

    /**
     * Builds one protobuf QQHeadUrlReq per user type from the drained bucket and sends it; the
     * bucket itself rides along in extraData so handleGetQQHead can match response entries back to
     * the requested uins.
     */
    private void realGetQQHead(long srcUin, int dstUsrType, ArrayList<QQHeadDetails> uinList) {
        if (QLog.isColorLevel()) {
            StringBuffer sb = new StringBuffer("realGetQQHead|");
            sb.append("dstUsrType=").append(dstUsrType)
                    .append(",size=").append(uinList != null ? uinList.size() : 0);
            if (uinList != null) {
                for (QQHeadDetails details : uinList) {
                    sb.append(",").append(details);
                }
            }
            QLog.d(TAG, 2, sb.toString());
        }

        // Nothing is sent for a missing or empty bucket.
        if (uinList == null || uinList.size() < 1) {
            return;
        }

        QQHeadUrl.QQHeadUrlReq req = new QQHeadUrl.QQHeadUrlReq();

        // 16 is the same value as USR_TYPE_QCALL, used here as the requesting side's type.
        req.srcUsrType.set(16);
        req.srcUin.set(srcUin);
        req.dstUsrType.set(dstUsrType);

        for (QQHeadDetails tmpDetails : uinList) {
            if (tmpDetails != null) {
                QQHeadUrl.ReqUsrInfo info = new QQHeadUrl.ReqUsrInfo();

                info.dstUin.set(tmpDetails.uin);
                // The cast to int keeps only the low 32 bits of the stored timestamp.
                info.timestamp.set((int) tmpDetails.timestamp);

                req.dstUsrInfos.add(info);
            }
        }

        String reqType;
        // Only the QCall type uses the QCall command; every other type, QQ, group and discussion
        // included, uses the QQ command, and onResponse sends both replies to handleGetQQHead.
        switch (dstUsrType) {
            case USR_TYPE_QCALL:
                reqType = "IncreaseURLSvr.QCallHeadUrlReq";
                break;


            default:
                reqType = "IncreaseURLSvr.QQHeadUrlReq";
                break;
        }

        ToServiceMsg msg = createMsg(reqType);
        MsfSdkUtils.addToMsgProcessName("*", msg);
        // QQHeadDetails is Parcelable so the list can be stored in the Bundle and read back from
        // the request in handleGetQQHead.
        msg.extraData.putParcelableArrayList("uinList", uinList);
        msg.extraData.putLong("startTime", System.currentTimeMillis());
        msg.setQCallCommand(QCallCommand.useMsfCommand);

        msg.putWupBuffer(req.toByteArray());
        sendPbMsg(msg);
    }

    /**
     * Double-checked creation under lockByKey ensures two threads asking for the same key, such as
     * "16", get the same monitor object.
     */
    private Object lockFor(String key) {
        if (!lockByKey.containsKey(key)) {
            synchronized (lockByKey) {
                if (!lockByKey.containsKey(key)) {
                    lockByKey.put(key, new Object());
                }
            }
        }
        return lockByKey.get(key);
    }

    /**
     * 记录头像下载耗时
     */
    static class CostStat {
        public long requestStart = 0;
        public long infoDoneTime = 0;
        public long downloadStart = 0;
        public long downloadEnd = 0;
        public String downloadUrl = "";

        public int picSize;
        public long totalTime;
        private long reserved;
    }

    /**
     * 记录头像下载各阶段的时间点
     */
    public void statReport(int resultCode, String uin, int step) {
        // Shortcut for steps that have no picture size, URL or reason code.
        recordStat(resultCode, uin, step, 0, null, 0);
    }

    /**
     * Uin string to its CostStat; STAT_START replaces any older record for the same uin.
     */
    private Hashtable statsByUin = new Hashtable();

    public void recordStat(int resultCode, String uin, int step, int picSize, String url,
            int reasonCode) {
        // resultCode 0 means the step succeeded; successful steps before STAT_DOWNLOAD_END only
        // record a time and log nothing, while failures at any step and a successful download end
        // are logged.
        boolean isFinished = resultCode == 0;
        CostStat stat = null;

        if (step == STAT_START) {
            if (statsByUin.containsKey(uin)) {
                statsByUin.remove(uin);
            }
            stat = new CostStat();
            stat.requestStart = System.currentTimeMillis();
            statsByUin.put(uin, stat);
        } else if (statsByUin.containsKey(uin)) {
            stat = (CostStat) statsByUin.get(uin);
            switch (step) {
                case STAT_DOWNINFO:
                    stat.infoDoneTime = System.currentTimeMillis();
                    // A failed info step ends the record here, since no download will follow.
                    if (!isFinished) statsByUin.remove(uin);
                    stat.totalTime = stat.infoDoneTime - stat.requestStart;
                    break;

                case STAT_DOWNLOAD_START:
                    stat.downloadStart = System.currentTimeMillis();
                    break;

                case STAT_DOWNLOAD_END:
                    stat.downloadEnd = System.currentTimeMillis();
                    stat.picSize = picSize;
                    stat.downloadUrl = url;
                    stat.totalTime = stat.downloadEnd - stat.requestStart;
                    statsByUin.remove(uin);
                    break;
            }
        }

        // Example of a logged run: start 1000, info 1300, download start 1350, end 1800 give
        // downInfoTime 300, intervalTime 50, downPicTime 450 and totalTime 800.
        if (isFinished && step != STAT_DOWNLOAD_END) {
            return;
        }

        if (stat == null) {
            return;
        }

        long downInfoTime = stat.infoDoneTime - stat.requestStart;
        long intervalTime = 0;
        // The gap is only counted when the info time was set and the download started after it;
        // otherwise it logs as 0.
        if (stat.downloadStart > stat.infoDoneTime && stat.infoDoneTime > 0) {
            intervalTime = stat.downloadStart - stat.infoDoneTime;
        }
        long downPicTime = stat.downloadEnd - stat.downloadStart;

        if (QLog.isColorLevel()) {
            StringBuffer sb = new StringBuffer(200);
            sb.append("===QQHeadStat resultCode=").append(resultCode);
            sb.append(", uin=").append(AccountUtil.maskUin(uin));
            sb.append(", totalTime=").append(String.format("%-5s", stat.totalTime));
            sb.append(", picSize=").append(String.format("%-6s", stat.picSize));
            sb.append(", downInfoTime=").append(downInfoTime);
            sb.append(", intervalTime=").append(intervalTime);
            sb.append(", downPicTime=").append(downPicTime);
            sb.append(", reasonCode=").append(reasonCode);
            sb.append(", downUrl=").append(stat.downloadUrl);
            QLog.d("QQHeadCostTime", 2, sb.toString());
        }
    }

    /**
     * The head settings store: manager 4 of the runtime. In this single-process app it is the
     * FaceManager, which both caches the settings and keeps them in the account database.
     */
    FaceManager faceManager() {
        // Callers null-check the result, because the instanceof test yields null when manager 4 is
        // absent or is some other type.
        Object mgr = app.getAppController().getManager(4);
        return mgr instanceof FaceManager ? (FaceManager) mgr : null;
    }

    private long getMyUin() {
        // Returns 0 when the account id cannot be parsed, which makes flushPending keep the queue.
        return uinToLong(app.getAccountId());
    }

    private long uinToLong(String uin) {
        return AccountUtil.parseUin(uin);
    }

    /**
     * One queued uin request. writeToParcel and createFromParcel must keep the same field order
     * (uin, timestamp, sourceType) for the list to survive the round trip through extraData.
     */
    static class QQHeadDetails implements Parcelable {
        public static final Parcelable.Creator CREATOR =
                new Parcelable.Creator() {
                    @Override
                    public QQHeadDetails createFromParcel(Parcel in) {
                        // Uses the package-private no-argument constructor and fills the fields in
                        // the order writeToParcel wrote them.
                        QQHeadDetails details = new QQHeadDetails();
                        details.uin = in.readLong();
                        details.timestamp = in.readLong();
                        details.sourceType = in.readByte();
                        return details;
                    }

                    @Override
                    public QQHeadDetails[] newArray(int size) {
                        return new QQHeadDetails[size];
                    }
                };
        public long uin;
        public long timestamp;
        public byte sourceType;

        public QQHeadDetails(long uin, long timestamp, byte sourceType) {
            this.uin = uin;
            this.timestamp = timestamp;
            this.sourceType = sourceType;
        }

        public boolean matches(long uin) {
            return this.uin == uin;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int i) {
            out.writeLong(uin);
            out.writeLong(timestamp);
            out.writeByte(sourceType);
        }

        QQHeadDetails() {
        }

        @Override
        public String toString() {
            // Masks the uin and leaves sourceType out of the log text.
            StringBuilder sb = new StringBuilder();
            sb.append("{uin:").append(AccountUtil.maskUin(uin));
            sb.append(",timestamp:").append(timestamp).append("}");
            return sb.toString();
        }
    }

    @Override
    public void onResponse(ToServiceMsg request, FromServiceMsg response,
            Object unusedObject) {
        // Dispatch is by service command string, and commands not listed are ignored; for URL
        // replies the third argument is expected to hold the protobuf response bytes.
        String cmd = response.getServiceCmd();

        int code = response.getResultCode();
        String uin = response.getUin();

        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("onReceive FromServiceMsg(cmd=%s,resultCode=%d,uin=%s)"
                    , cmd, code, AccountUtil.maskUin(uin)));
        }

        if ("IncreaseURLSvr.QQHeadUrlReq".equals(cmd) || "IncreaseURLSvr.QCallHeadUrlReq".equals(cmd)) {
            handleGetQQHead(request, response, unusedObject);
        } else if ("notify_get_custom_head".equals(cmd)) {
            handleNotifyGetCustomHead(request, response);
        } else if ("notify_get_qcall_head".equals(cmd)) {
            handleNotifyGetQCallHead(request, response);
        } else if ("notify_get_head_info".equals(cmd)) {
            handleNotifyGetHeadInfo(request, response);
        } else if ("get_qq_head_cache".contentEquals(cmd)) {
            handleGetQQHeadInfoCache(request, response);
        }
    }

    private void handleGetQQHead(ToServiceMsg request, FromServiceMsg response, Object unusedObject) {
        // Flow: on success the response is matched against the requested uins. Matched uins become
        // DstHeadInfo for the downloader, and unmatched ones count as unchanged: their throttle
        // entry is cleared, settings are saved and a cache push is sent. On failure every
        // requested uin's throttle entry is cleared so it can be retried at once.
        ArrayList<QQHeadDetails> uinList = request.extraData.getParcelableArrayList("uinList");
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleGetQQHead|uinList:" + uinList);
        }

        boolean isSuccess = response.isSuccess();
        if (isSuccess && unusedObject instanceof byte[]) {
            QQHeadUrl.QQHeadUrlRsp rsp = new QQHeadUrl.QQHeadUrlRsp();
            try {
                byte data[] = (byte[]) unusedObject;
                // A parse failure is only logged; the code goes on with whatever rsp holds.
                rsp.mergeFrom(data);
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            }

            int tmpResult = rsp.result.get();
            int dstUsrType = rsp.dstUsrType.get();
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, String.format("handleGetQQHead|QQHeadUrlRsp.result=%d,dstUsrType=%d"
                        , tmpResult, dstUsrType));
            }

            List<DstHeadInfo> validDatas = new ArrayList<DstHeadInfo>();
            List<String> noChangeUinList = new ArrayList<String>();
            // Example: requested A, B and C with a response listing only B downloads B and reports
            // A and C as unchanged.
            if (uinList != null && uinList.size() > 0) {
                List<QQHeadUrl.RspHeadInfo> infos = rsp.dstHeadInfos.get();
                if (QLog.isColorLevel()) {
                    StringBuffer sb = new StringBuffer("handleGetQQHead|RspHeadInfo[");
                    for (QQHeadUrl.RspHeadInfo info : infos) {
                        sb.append(AccountUtil.maskUin(info.dstUin.get())).append(",");
                    }
                    QLog.d(TAG, 2, sb.append("]").toString());
                }

                for (QQHeadDetails details : uinList) {
                    boolean hasNewHead = false;
                    for (QQHeadUrl.RspHeadInfo info : infos) {
                        if (details.uin == info.dstUin.get()) {
                            hasNewHead = true;
                            DstHeadInfo head = new DstHeadInfo();
                            head.uin = details.uin;
                            head.sourceType = details.sourceType;
                            // The user type comes from the response, not from the request.
                            head.usrType = (byte) dstUsrType;
                            head.timestamp = info.timestamp.get();
                            head.faceType = (byte) info.faceType.get();
                            head.faceFlag = (byte) info.faceFlag.get();
                            head.url = info.url.get();
                            // The server's sysid is narrowed to a short.
                            head.systemId = (short) info.sysid.get();

                            validDatas.add(head);
                            break;
                        }
                    }

                    if (!hasNewHead) { // no new head
                        noChangeUinList.add(AccountUtil.uinToString(details.uin));
                    }
                }
            }

            // start download
            if (downloader == null) {
                // Created once and handed this handler; later responses reuse the same downloader.
                synchronized (downloaderLock) {
                    if (downloader == null) {
                        downloader = new QQHeadDownloader(app, this);
                    }
                }
            }
            for (DstHeadInfo head : validDatas) {
                // Each head is queued together with the original request.
                downloader.enqueue(head, request);
            }

            if (noChangeUinList.size() > 0) {
                StringBuilder logStr = new StringBuilder("handleGetQQHead|noChangeUinList=[");
                for (String noChangeUin : noChangeUinList) {
                    // Clearing the entry lets an unchanged uin be queued again without waiting out
                    // the 40 s window.
                    markRequest(noChangeUin, true);
                    if (QLog.isColorLevel()) {
                        logStr.append(AccountUtil.maskUin(noChangeUin)).append(",");
                    }
                }
                logStr.append("]");
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, logStr.toString());
                }

                FaceManager faces = faceManager();
                if (faces != null) {
                    faces.saveSettings(noChangeUinList);
                }
                // Pushes the full settings array as a get_qq_head_cache message; boolSuc and
                // result are not used for this kind.
                notifyApp(request, NOTIFY_HEAD_CACHE, true, null);
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2,
                        String.format("handleGetQQHead|resultCode=%s,errorMsg=%s,data=%s"
                                , response.getResultCode(), response.getBusinessFailMsg(), unusedObject));
            }
            // Without the uin list no throttle entries can be cleared, and they expire after 40 s.
            if (uinList != null) {
                for (QQHeadDetails details : uinList) {
                    markRequest(AccountUtil.uinToString(details.uin), true);
                }
            }
        }
    }

    // ipc push
    private void handleNotifyGetCustomHead(ToServiceMsg request, FromServiceMsg response) {
        // Reads the keys written by notifyApp for NOTIFY_CUSTOM_HEAD.
        boolean isSuccess = response.extraData.getBoolean("attr_is_success");
        String uin = response.extraData.getString("attr_uin");

        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("handleNotifyGetCustomHead|uin=%s,isSuccess=%s"
                    , AccountUtil.maskUin(uin), isSuccess));
        }

        CallDataManager callDataManger =
                (CallDataManager)app.getAppController().getService(1);
        if (callDataManger != null) {
            // Type 1 is notified whether or not the download succeeded, unlike the QCall handler,
            // which only notifies on success.
            callDataManger.notifyHeadChanged(1, uin);
        }

        dispatchResult(NOTIFY_CUSTOM_HEAD, isSuccess, uin);
    }

    private void handleNotifyGetQCallHead(ToServiceMsg request, FromServiceMsg response) {
        // On success this clears every cached image derived from the uin's head: the single
        // FaceGalleryImage, and the composite face file of each discussion that has the uin as a
        // member. The result is dispatched whether or not it succeeded.
        boolean isSuccess = response.extraData.getBoolean("attr_is_success");
        String uin = response.extraData.getString("attr_uin");

        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("handleNotifyGetQCallHead|uin=%s,isSuccess=%s"
                    , AccountUtil.maskUin(uin), isSuccess));
        }

        if (isSuccess) {

            CallDataManager callDataManger =
                    (CallDataManager)app.getAppController().getService(1);
            if (callDataManger != null) {
                callDataManger.notifyHeadChanged(USR_TYPE_QCALL, uin);

                FaceGalleryImage fgi;
                try {
                    // Any exception from building or clearing the gallery image is swallowed so
                    // the discussion cleanup still runs.
                    fgi = new FaceGalleryImage(uin,USR_TYPE_QCALL);
                    fgi.clearCache();
                }catch (Exception ignore){

                }
            }
            
            DiscussionCache cache = (DiscussionCache) app.getAppController().getManager(17);
            List<Discussion> discussionList = cache.getAllDiscussions();
            if (discussionList != null) {
                for (int i = 0; i < discussionList.size(); i++) {
                    Discussion discussion = discussionList.get(i);
                    // Discussions of type 1 from manager 17 build their face key from the full
                    // member list sorted by name.
                    if (discussion.discussiontype == 1) {
                        List<DiscussionMember> list = cache.getMembers(discussion.discussionuin);
                        if (list != null) {
                            for (DiscussionMember member : list) {
                                if (uin.equals(member.memberuin)) {
                                    Collections.sort(list, FriendSortUtils
                                            .NAME_COMPARATOR);
                                    String localPath = DiscussionFaceDecoder
                                            .buildFaceKey(list);
                                    File headFile = new File(localPath);
                                    if (headFile.exists()) {
                                        // Deleting the composite file makes it rebuild with the
                                        // new head; observers are told with type 100 and the
                                        // discussion uin.
                                        headFile.delete();
                                    }
                                    if (callDataManger != null) {
                                        callDataManger.notifyHeadChanged(100,
                                                discussion.discussionuin);
                                    }
                                    // Leaving the for-each right after sorting keeps it from
                                    // resuming over a list whose order just changed.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            
            DiscussionMultiChatManager4QCall manager = (DiscussionMultiChatManager4QCall) QCallDataCenter
                    .getInstance().getManager(15);
            List<Discussion> discussionList2 = 
                manager.getDiscussions();
            if (discussionList2 != null) {
                for (int i = 0; i < discussionList2.size(); i++) {
                    Discussion discussion = discussionList2.get(i);
                    // Discussions of type 0 from manager 15 build their key from a trimmed list
                    // instead: sorted by name, own account removed, at most the first 4 members
                    // kept.
                    if (discussion.discussiontype == 0) {
                        // Copying into a new ArrayList means the sort, removal and trimming below
                        // change only this copy, not the manager's members.
                        List<DiscussionMember> list2 = new ArrayList<DiscussionMember>(
                                manager.getMembers(discussion.discussionuin));
                        if (list2 != null) {
                            for (DiscussionMember member : list2) {
                                if (uin.equals(member.memberuin)) {
                                    Collections.sort(list2, FriendSortUtils
                                            .NAME_COMPARATOR);

                                    // 去掉自己
                                    for (int j = 0; j < list2.size(); j++) {
                                        DiscussionMember member2 = list2.get(j);
                                        if (member2.memberuin.equals(QCallApplication.getInstance().getAccountId())) {
                                            list2.remove(j);
                                            break;
                                        }
                                    }
                                    // Example: 6 members minus self leaves 5, and the iterator
                                    // from index 4 removes the fifth, so the key uses the first 4
                                    // names.
                                    if (list2.size() > 4) {
                                        ListIterator iterator = list2.listIterator(4);
                                        while (iterator.hasNext()) {
                                            iterator.next();
                                            iterator.remove();
                                        }
                                    }
                                    String localPath = DiscussionFaceDecoder
                                            .buildFaceKey(list2);
                                    File headFile = new File(localPath);
                                    if (headFile.exists()) {
                                        headFile.delete();
                                    }
                                    if (callDataManger != null) {
                                        callDataManger.notifyHeadChanged(100,
                                                discussion.discussionuin);
                                    }
                                    // Breaks right after the list was changed, so the for-each
                                    // never continues over it.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            

        }

        dispatchResult(NOTIFY_QCALL_HEAD, isSuccess, uin);
    }

    private void handleNotifyGetHeadInfo(ToServiceMsg request, FromServiceMsg response) {
        // Reads the keys written by notifyApp for NOTIFY_HEAD_INFO, caches the setting in manager
        // 4 and passes it on to observers.
        boolean isSuccess = response.extraData.getBoolean("attr_is_success");
        Setting setting = response.extraData.getParcelable("head_info");

        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("handleNotifyGetHeadInfo|isSuccess=%s,setting=%s"
                    , isSuccess, setting));
        }

        // FaceManager is assignable to FaceManagerBase (as used in notifyApp), so this cast
        // matches what faceManager returns.
        FaceManagerBase mgr = (FaceManagerBase)
                app.getAppController().getManager(4);
        if (mgr != null) {
            mgr.cacheSetting(setting);
        }

        dispatchResult(NOTIFY_HEAD_INFO, isSuccess, setting);
    }

    private void handleGetQQHeadInfoCache(ToServiceMsg request, FromServiceMsg response) {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2,
                    String.format("handleGetQQHeadInfoCache|resultCode=%s",response.getResultCode()));
        }

        // A failed response dispatches nothing, while a successful one without an array still
        // dispatches NOTIFY_HEAD_CACHE without replacing settings.
        if (response.isSuccess()) {
            Parcelable[] pary = response.extraData.getParcelableArray("head_info_list");
            if (pary != null) {
                Setting[] data = new Setting[pary.length];
                for (int i = 0; i < pary.length; i++) {
                    // Elements that are not Setting stay null in the array passed to
                    // replaceSettings.
                    if (pary[i] instanceof Setting) {
                        data[i] = (Setting) pary[i];
                    }
                }
                ((FaceManagerBase)
                        app.getAppController().getManager(4))
                        .replaceSettings(data);
            }
            dispatchResult(NOTIFY_HEAD_CACHE, true, null);
        }
    }

    /**
     * One changed head from a URL response, combining the request's uin and sourceType with the
     * server's type, timestamp, face fields, URL and sysid; handed to the downloader.
     */
    static class DstHeadInfo {
        public long uin;       // 头像对应的uin
        public short systemId;
        public long timestamp;
        public byte usrType;
        public byte sourceType;
        public byte faceType;
        public byte faceFlag;
        public String url;

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer("{");
            sb.append("dstUin=").append(AccountUtil.maskUin(uin))
                    .append(",dstUsrType=").append(usrType)
                    .append(",timestamp=").append(timestamp)
                    .append(",sourceType=").append(sourceType)
                    .append(",faceType=").append(faceType)
                    .append(",faceFlag=").append(faceFlag)
                    .append(",url=").append(url)
                    .append(",systemId=").append(systemId)
                    .append("}");
            return sb.toString();
        }
    }

    void notifyApp(ToServiceMsg request, int dataType, boolean boolSuc, Object result) {
        // Builds a push from the request, addressed to all processes, with the same command
        // strings and extraData keys that onResponse and the notify handlers read back. result
        // must be a Setting for NOTIFY_HEAD_INFO and a String for the custom and QCall kinds, or
        // the cast throws. For any other dataType no command or success flag is set here.
        String cmd = request.getServiceCmd();
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("notifyAPP(cmd=%s,notifyType=%s,isSuccess=%s,data:%s)"
                    , cmd, dataType, boolSuc, result));
        }

        FromServiceMsg to = MsfServiceMsgs.createFromServiceMsg(request);
        MsfSdkUtils.addFromMsgProcessName("*", to);
        switch (dataType) {
            case NOTIFY_HEAD_INFO:
                to.setServiceCmd("notify_get_head_info");
                to.extraData.putBoolean("attr_is_success", boolSuc);
                to.extraData.putParcelable("head_info", (Setting) result);
                to.setMsgSuccess();
                break;

            case NOTIFY_HEAD_CACHE:
                to.setServiceCmd("get_qq_head_cache");

                FaceManagerBase mgr = faceManager();
                // Sends an empty array when no FaceManager is registered.
                Setting[] array = mgr != null ? mgr.getAllSettings() : new Setting[0];
                to.extraData.putParcelableArray("head_info_list", array);

                to.setMsgSuccess();
                break;
            case NOTIFY_CUSTOM_HEAD:
                to.setServiceCmd("notify_get_custom_head");
                to.extraData.putBoolean("attr_is_success", boolSuc);
                to.extraData.putString("attr_uin", (String)result);
                to.setMsgSuccess();
                break;

            case NOTIFY_QCALL_HEAD:
                to.setServiceCmd("notify_get_qcall_head");
                to.extraData.putBoolean("attr_is_success", boolSuc);
                to.extraData.putString("attr_uin", (String)result);
                to.setMsgSuccess();
                break;

        }
        onPush(to);
    }

    @Override
    protected Class getObserverClass() {
        return HeadCallbackAdapter.class;
    }
}
