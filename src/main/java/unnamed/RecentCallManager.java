package unnamed;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.RecentCall;

/**
 * The recent conversations of the Messages tab (chats, teams, discussions), kept in the
 * recent_call table and handed to the main process by RecentCallHandler. The Call tab's calls
 * are RecentContactManager's own, in recent_call_tab, handed on by RecentContactHandler.
 */
public class RecentCallManager extends RecentContactManager {

    public RecentCallManager(QCallApplication app) {
        super(app);
        TABLE_NAME = RecentCall.TABLE_NAME;
    }

    /** A conversation is no call tab entry, so it is stored in this list's table. */
    @Override
    public RecentCall findOrNewRecentCall(String uin, int type) {
        RecentCall recentCall = super.findOrNewRecentCall(uin, type);
        recentCall.isCallTab = false;
        return recentCall;
    }
}
