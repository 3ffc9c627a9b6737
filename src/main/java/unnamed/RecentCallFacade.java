package unnamed;

import com.tencent.lightalk.app.InitCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.RecentCall;

import java.util.List;

/**
 * 最近通话facade
 */
public class RecentCallFacade implements InitCallback {
    private static final String TAG = RecentCallFacade.class.getSimpleName();

    private QCallApplication app;

    private RecentContactManager4QCall recentCallDao;

    private RecentContactHandler recordManager;

    public RecentCallFacade(QCallApplication app) {
        this.app = app;

        recentCallDao = (RecentContactManager4QCall) this.app.getAppController().getManager(26);
        recordManager = (RecentContactHandler) this.app.getAppController().getHandler(19);
    }

    @Override
    public void execute() {
    }

    /**Gets the all recent calls.*/
    public List getAllRecentCalls() {
        return recentCallDao.getRecentContacts();
    }

    /** Gets the recent call.
     * @param uin 联系人ID
     * @return the recent call*/
    public RecentCall getRecentCall(String uin) {
        return recentCallDao.getRecentCallByUin(uin);
    }

    /**Removes the recent call.
     * @param uin 联系人ID
     * @param type RecentCall类型
     */
    public void removeRecentCall(String uin, int type) {
        recordManager.requestRecentContactDelete(uin, type);
    }

    /**Gets the recent call count.*/
    public int getRecentCallCount() {
        return recentCallDao.getTotalUnread();
    }

    /**Gets the recent call uins.*/
    public String[] getRecentCallUins() {
        return recentCallDao.getUnreadUins();
    }

    public void refreshRecentCalls() {
        recentCallDao.stopUnreadTracking();
    }

    public void clearRecentCalls() {
        recentCallDao.startUnreadTracking();
    }

}
