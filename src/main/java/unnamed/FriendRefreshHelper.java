/*
 * Keeps the friend and team lists current by asking app services for them, either when enough time
 * has passed since the last good fetch or at once on demand. The constructor registers a
 * RefreshObserver with the application, and that observer stamps lastRefreshTime whenever a
 * friend-list fetch both succeeds and decodes. refreshIfStale checks that stamp against an
 * interval read from ConfigManager. Both entry points lead to fetchFriends, which returns early
 * unless the app is logged in, the account parses to a non-zero number and the network is
 * available. reset clears the stamp and unregisters the observer.
 */
package unnamed;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageTimeFacade;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

public class FriendRefreshHelper {
    private static final String TAG = "Q.friend.FriendRefreshHelper";
    /**
     * Static, so each new instance overwrites it for all instances with the configured interval;
     * the 1800000 ms value holds only until the first constructor runs.
     */
    private static long maxRefreshInterval = 1800000;
    private QCallApplication app;
    private FriendChangeListener callback;
    /**
     * Zero until the first good fetch, so the first refreshIfStale call sees a delta equal to the
     * current epoch time and passes the interval check for any realistic interval.
     */
    private long lastRefreshTime = 0;

    private class RefreshObserver extends FriendChangeListener {
        RefreshObserver() {
        }

        @Override
        protected void onGetFriendList(boolean isSuccess, boolean isDecodeOk) {
            // Failed or undecodable fetches leave the stamp unchanged, so the next refreshIfStale
            // tries again.
            if (isSuccess && isDecodeOk) {
                lastRefreshTime = System.currentTimeMillis();
            }
        }
    }

    public FriendRefreshHelper(QCallApplication a) {
        app = a;
        callback = new RefreshObserver();
        app.addListener(callback, true);
        maxRefreshInterval = ConfigManager.getInstance().getUpdateFriendlistInterval();
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "init FriendRefreshHelper|MAX_REFRESH_INTERVAL=" + maxRefreshInterval);
        }
    }

    public void refreshIfStale() {
        long curTime = System.currentTimeMillis();
        // Example: with a 1800000 ms interval and a last good fetch at time T, a call at T+1800001
        // gives a delta of 1800001 and fetches, while a call at T+1800000 does not, because the
        // test below is strict.
        long lDelta = curTime - lastRefreshTime;
        Object[] objects;
        if (QLog.isColorLevel()) {
            objects = new Object[3];
            objects[0] = Long.valueOf(curTime);
            objects[1] = Long.valueOf(lastRefreshTime);
            objects[2] = Long.valueOf(lDelta);
            QLog.d(TAG, 2, String.format("checkAndRefreshFriends|curTime=%s,lastRefreshQCFrdTime=%s,delta=%smm", objects));
        }
        // Because && short-circuits, isAllDataPrepared() is called only after the interval has
        // passed.
        if (lDelta > maxRefreshInterval && QCallDataCenter.getInstance().isAllDataPrepared()) {
            // Only fetchQCFriends is true here, so this path calls setAutoRefresh(false) and skips
            // refreshQQFriendList; the team and message-time calls in fetchFriends still run.
            fetchFriends(true, false, false, false);
        }
    }

    public void forceRefresh() {
        // All four flags are true, so setAutoRefresh and refreshQQFriendList both run with their
        // full flags true, followed by the team and message-time updates.
        fetchFriends(true, true, true, true);
    }

    private void fetchFriends(boolean fetchQCFriends, boolean fullQCFriends, boolean fetchQQFriends, boolean fullQQFriends) {
        Object[] objects;
        if (QLog.isColorLevel()) {
            objects = new Object[4];
            objects[0] = Boolean.valueOf(fetchQCFriends);
            objects[1] = Boolean.valueOf(fullQCFriends);
            objects[2] = Boolean.valueOf(fetchQQFriends);
            objects[3] = Boolean.valueOf(fullQQFriends);
            QLog.d(TAG, 2, String.format("fetchFriends|fetchQC=%s,fullQCData=%s,fetchQQ=%s,fullQQData=%s", objects));
        }
        QCallApplication application = QCallApplication.getInstance();
        if (app.isLogined()) {
            Long accountLongValue = Long.valueOf(AccountUtil.parseUin(application.getAccountId()));
            // The log text treats an account id that parses to 0 as a guest login, and nothing is
            // fetched for it.
            if (accountLongValue.longValue() == 0) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "forceRefreshFriends|return while login as guest account");
                    return;
                }
                return;
            } else if (NetworkUtils.isNetworkAvailable(app)) {
                FriendFacade facade = (FriendFacade)application.getAppController().getService(2);
                if (fetchQCFriends) {
                    facade.setAutoRefresh(fullQCFriends);
                }
                if (fetchQQFriends) {
                    facade.refreshQQFriendList(fullQQFriends);
                }
                // The team sync and the message-time update run on every call that gets this far,
                // whatever the flags are.
                TeamService service = (TeamService)application.getAppController().getService(10);
                service.syncTeam(application.getAccountId(), true, true);
                service.resyncTeams();
                ((MessageTimeFacade)application.getAppController().getService(12)).updateMessageTimeSwitch(false);
                return;
            } else {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "forceRefreshFriends|return when unavailable network");
                    return;
                }
                return;
            }
        } else if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "forceRefreshFriends|return while is not login");
            return;
        } else {
            return;
        }
    }

    public void reset() {
        lastRefreshTime = 0;
        // Afterwards no fetch result updates lastRefreshTime, so it stays at 0 and every later
        // refreshIfStale passes the interval check.
        app.removeListener(callback);
    }
}
