/*
 * Runs a repeating friend network-status sync on the main looper. Each MSG_SYNC message checks for
 * a valid account and an elapsed interval, then starts a friend-service sync, requests status for
 * recent callers who are not known friends, and schedules the next message. syncFriendNetStatus
 * starts the cycle and respects the time left since the last sync unless forced; cancelSync
 * removes the pending message, which ends the cycle. lastSyncTime, in uptime milliseconds, is the
 * state that both the scheduler and the handler use to work out the delay.
 */
package unnamed;

import java.lang.ref.WeakReference;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助定期更新好友的网络状态
 */
public class NetStatusSyncHelper {
    private static final String TAG = "Q.friend.NetStatusSyncHelper";
    private static final int MSG_SYNC = 0;
    /**
     * Static and overwritten by each constructor from ConfigManager; 300000 ms applies only before
     * then.
     */
    private static long nextGetDelay = 300000;
    private QCallApplication app;
    /**
     * Bound to the main looper, so every sync step runs on the main thread.
     */
    private Handler handler;
    /**
     * Zero means no sync has run since creation or since the last forced call.
     */
    private long lastSyncTime = 0;

    public NetStatusSyncHelper(QCallApplication a) {
        app = a;
        handler = new NetStatusHandler(Looper.getMainLooper());
        nextGetDelay = ConfigManager.getInstance().getUpdateNetstatInterval();
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "init NetStatusSyncHelper|NEXT_GET_DELAY=" + nextGetDelay);
        }
    }

    /**
     * A forced call drops any pending sync and zeroes lastSyncTime, so the handler syncs at once.
     */
    public void syncFriendNetStatus(boolean force) {
        long firstDelay = 0;
        QLog.d(TAG, 2, "syncFriendNetStatus");
        if (force) {
            handler.removeMessages(MSG_SYNC);
            lastSyncTime = 0;
            postNextSync(0);
        } else if (!handler.hasMessages(MSG_SYNC)) {
            if (lastSyncTime != 0) {
                // Example: with a 300000 ms interval and the last sync 100000 ms ago, the first
                // message waits 200000 ms; once more than the interval has passed, the negative
                // result is clamped to 0.
                firstDelay = nextGetDelay - (SystemClock.uptimeMillis() - lastSyncTime);
                if (firstDelay < 0) {
                    firstDelay = 0;
                }
            }
            postNextSync(firstDelay);
        }
    }

    public void cancelSync() {
        QLog.d(TAG, 2, "cancelSyncFriendNetStatus");
        handler.removeMessages(MSG_SYNC);
    }

    private boolean isAccountValid() {
        String account = app.getAccountId();
        // Null, empty and "0" account ids are invalid; the handler skips the sync for them but
        // keeps rescheduling.
        return (account == null || "".equals(account) || "0".equals(account)) ? false : true;
    }

    private void syncQcFriends() {
        ((FriendFacade)app.getAppController().getService(2)).startSync();
        if (app.getAccount().isBinded()) {
            ((FriendFacade)app.getAppController().getService(2)).stopSync();
        }
        // This stamp, taken after the friend-service calls, sets the delay the handler computes
        // for the next message.
        lastSyncTime = SystemClock.uptimeMillis();
    }

    private void syncRecentCallsStatus() {
        List<RecentCall> datas = ((CallRecordManager)app.getAppController().getService(3)).getRecentCalls();
        // A null or empty recent-call list sends no requests.
        if (datas != null && datas.size() >= 1) {
            FriendFacade friendFacade = (FriendFacade)app.getAppController().getService(2);
            List<String> talkcenters = new ArrayList();
            List<String> qcuins = new ArrayList();
            for (RecentCall data : datas) {
                // Only callers found by neither friend lookup are synced, grouped by call type
                // 10000 or 0; other types are ignored.
                if (friendFacade.getFriendByUin(data.uin) == null && friendFacade.getQFriend(data.uin) == null) {
                    if (data.type == 10000) {
                        talkcenters.add(data.uin);
                    } else if (data.type == 0) {
                        qcuins.add(data.uin);
                    }
                }
            }
            if (talkcenters.size() > 0) {
                friendFacade.syncFriendGroup(10000, talkcenters);
            }
            if (qcuins.size() > 0) {
                friendFacade.syncFriendGroup(0, qcuins);
            }
        }
    }

    private void onSyncComplete() {
    }

    private void postNextSync(long nextDelay) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "postNextSync:delay=" + nextDelay);
        }
        // The message holds the helper through a WeakReference, so a queued sync does not keep a
        // released helper alive.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_SYNC, new WeakReference(this)), nextDelay);
    }

    private static class NetStatusHandler extends Handler {
        public NetStatusHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_SYNC: {
                    // When the helper has been collected no further message is posted, so the
                    // cycle ends.
                    NetStatusSyncHelper helper = (NetStatusSyncHelper) ((WeakReference) message.obj).get();
                    if (helper == null) {
                        QLog.d(TAG, 2, "NetStatusHandler:NetStatusSyncHelper is null");
                        break;
                    }
                    long nextDelay = nextGetDelay;
                    long elapsed = SystemClock.uptimeMillis() - helper.lastSyncTime;
                    // The sync needs a valid account and either no sync yet or at least the
                    // interval since the last one.
                    if (helper.isAccountValid() && (helper.lastSyncTime == 0 || elapsed >= nextGetDelay)) {
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, 2, "syncQCFriendNetStatus");
                        }
                        helper.syncQcFriends();
                        helper.syncRecentCallsStatus();
                        helper.onSyncComplete();
                        // Resetting elapsed makes the next message wait the full interval.
                        elapsed = 0;
                    }
                    // If the sync was skipped because too little time had passed, only the
                    // remainder is waited: with a 300000 ms interval and 120000 ms elapsed, the
                    // next message comes after 180000 ms. A skip for an invalid account with the
                    // interval already passed waits the full interval.
                    helper.postNextSync(elapsed < nextGetDelay ? nextGetDelay - elapsed : nextDelay);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
