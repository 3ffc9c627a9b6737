/*
 * Keeps a repeating status fetch running on the main looper: each MSG_SYNC message fetches through
 * the CardManager service when the account id is usable and the last fetch is at least six hours
 * old, then posts itself again. syncFriendNetStatus starts the loop, immediately when forced or
 * after the rest of the interval, and does nothing if a message is already queued; cancelSync
 * removes the pending message and so stops the loop. lastFetchTime, in uptime milliseconds, is the
 * shared state both sides use to compute delays.
 */
package unnamed;

import java.lang.ref.WeakReference;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;

/**
 * QQ网号前端状态同步帮助类
 */
public class PstnStatusHelper {
    private static final String TAG = "PstnStatusHelper";
    private QCallApplication app;

    private Handler handler;
    /**
     * Six hours: 6 × 60 × 60 × 1000 = 21,600,000 ms.
     */
    private static final int SYNC_INTERVAL_MS = 6 * 60 * 60 * 1000; // 6小时同步间隔
    private long lastFetchTime = 0; // 上次同步时间
    private static final int MSG_SYNC = 0; // 网号状态同步消息

    public PstnStatusHelper(QCallApplication theApp) {
        app = theApp;
        handler = new PstnSyncHandler(Looper.getMainLooper());
    }

    /**
     * 同步网号状态.如果是参数为true是强行兑下同步.否则是距离上次报到时间超过指定时间会进行同步
     */
    public void syncFriendNetStatus(boolean forceSync) {
        QLog.d(TAG, 2, "syncFriendNetStatus");

        if (forceSync) {
            handler.removeMessages(MSG_SYNC);
            lastFetchTime = 0; //重置时间,为了刷新后发起这条时间同步检查会使用正常的周期
            postNextSync(0);
        } else {
            if (!handler.hasMessages(MSG_SYNC)) {
                long delay = 0;
                if (lastFetchTime != 0) {
                    // Example: a fetch two hours ago gives a delay of 6 h − 2 h = 4 h; if more
                    // than six hours have passed, the negative result is clamped to 0.
                    delay = SYNC_INTERVAL_MS - (SystemClock.uptimeMillis() - lastFetchTime);
                    if (delay < 0) {
                        delay = 0;
                    }
                }
                postNextSync(delay);
            }
        }
    }

    public void cancelSync() {
        DebugLog.log(TAG, "cancelSyncPstnStatus.");
        handler.removeMessages(MSG_SYNC);
    }

    private void fetchPstnStatus() {
        DebugLog.log(TAG, "fetchPstnStatus.");

        CardManager cardMgr = (CardManager)app.getAppController().getService(4);
        cardMgr.getCall(QCallApplication.getInstance().getAccountId());
        // Recorded after the request is issued, in the same uptime clock the handler subtracts
        // from.
        lastFetchTime = SystemClock.uptimeMillis();
    }

    /**
     * 投递下一次同步消息
     * @param delay 与当前时间的延迟ms
     */
    private void postNextSync(long delay) {
        if(QLog.isColorLevel()){
            QLog.d(TAG, 2, "postNextSync:delay=" + delay);
        }

        // The handler reads the helper back through WeakReference.get() and ends the loop when that
        // returns null.
        Message msg = handler.obtainMessage(MSG_SYNC, new WeakReference(this));
        handler.sendMessageDelayed(msg, delay);
    }

    private class PstnSyncHandler extends Handler {

        public PstnSyncHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SYNC) {
                PstnStatusHelper helper = (PstnStatusHelper)((WeakReference)msg.obj).get();
                if (helper == null) {
                    DebugLog.log(TAG, "PstnStatusHelper is null.");
                    return;
                }
                long now = SystemClock.uptimeMillis();
                long duration = now - helper.lastFetchTime;
                DebugLog.log(TAG, "PstnHandler.handlerMsg currentTime:%d, duration:%d", now, duration);
                if (helper.hasValidUin()) {
                    // A fetch needs a usable account id and either no fetch yet or at least
                    // SYNC_INTERVAL_MS since the last fetch.
                    if (helper.lastFetchTime == 0 || duration >= SYNC_INTERVAL_MS) {
                        helper.fetchPstnStatus();
                        duration = 0;
                    }
                }
                // After a fetch duration is 0, so the next run is a full interval away; otherwise
                // it waits only for the remainder, e.g. 4 h when 2 h have passed.
                long nextDelay = SYNC_INTERVAL_MS;
                if (duration < SYNC_INTERVAL_MS) {
                    nextDelay = SYNC_INTERVAL_MS - duration;
                }
                helper.postNextSync(nextDelay);
            }
        }

    }

    private boolean hasValidUin (){
        String a2Uin = app.getAccountId();
        // Null, empty and "0" account ids all count as unusable, which skips the fetch but not the
        // rescheduling.
        return a2Uin != null && !"".equals(a2Uin) && !"0".equals(a2Uin);
    }
}
