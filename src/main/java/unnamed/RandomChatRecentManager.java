/*
 * Keeps random-chat recent calls in their own table and mirrors them into one summary entry held
 * by the recent-contact manager from the app controller. Each save creates or refreshes that entry
 * with the localized beauty name and the latest call time. Removing the last random-chat call
 * deletes the entry.
 */
package unnamed;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.AppConstants;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.RecentCall;

/**
 * 随机聊天最近联系人管理
 */
public class RandomChatRecentManager extends RecentCallManager {

    public RandomChatRecentManager(QCallApplication app) {
        super(app);
        TAG = "RecentRCManager";
        TABLE_NAME = RecentCall.TABLE_NAME_RANDOM_CHAT;
    }

    @Override
    public void removeRecentCall(RecentCall recent) {
        super.removeRecentCall(recent);
        // The summary entry is dropped only when recentCalls is empty after the superclass removal
        // has run.
        if (recentCalls.isEmpty()) {
            removeBeautyCall();
        }
    }

    /**
     * The uin of the one "beauty" entry the recent list keeps for the random chats (type 10002);
     * it names no account, only the entry, so any fixed key serves.
     */
    public static final String RANDOM_CHAT_UIN = "10002";

    @Override
    public void saveRecentCall(RecentCall recent) {
        super.saveRecentCall(recent);
        // Runs after every base save, so the summary entry is refreshed even when the call was
        // already listed.
        updateBeautyCall(recent);
    }

    /**
     * 变更漂亮妹子的联系人
     * @param recent
     */
    private void updateBeautyCall(RecentCall recent) {
        RecentContactManager rMgr = (RecentContactManager)app.getAppController().getManager(27);
        rMgr.prepare();
        RecentCall call = rMgr.findOrNewRecentCall(RANDOM_CHAT_UIN,
                10002);
        call.displayName = QCallApplication.getInstance().getString(R.string.rc_beauty);
        // Only moves the time forward: saving a call with time 100 while the entry holds 200
        // leaves 200.
        if (call.lastCallTime < recent.lastCallTime) {
            call.lastCallTime = recent.lastCallTime;
        }
        rMgr.saveRecentCall(call);
    }

    /**
     * 删除漂亮妹子的联系人
     */
    private void removeBeautyCall() {
        RecentContactManager rMgr = (RecentContactManager)app.getAppController().getManager(27);
        rMgr.prepare();
        RecentCall call = rMgr.getRecentCall(RANDOM_CHAT_UIN, 10002);
        // A null result means there is no summary entry, so nothing is removed.
        if (call != null) {
            rMgr.removeRecentCall(call);
        }
    }

}
