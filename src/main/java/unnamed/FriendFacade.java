/*
 * Routes friend, QQ friend, recommendation and blacklist operations either to network handlers or
 * to local data managers. Requests go to the controller's handler slots 1 (FriendHandler), 2
 * (QFriendHandler) and 18 (BlacklistFriendHandler) and return nothing. Reads and local edits go to
 * data-center slots 0, 1 and 3: slot 1 (QCallFriendManager) serves most calls, and slot 3
 * (QCallFriendManager2) serves the QQ friends and groups. pushRecommendedFriends is the only
 * method that reads from a manager and then hands the result to a handler. Each method does its
 * own lookup, so the class needs no call order.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.SyncableGroupList;
import com.tencent.datasync.SyncableListMap;
import com.tencent.lightalk.app.InitCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.data.SearchHistory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A thin front over handlers and data managers that caches no references. Each call looks up its
 * handler through app.getAppController() or its manager through
 * QCallDataCenter.getInstance() and casts it. If a slot holds another type, the cast throws
 * ClassCastException.
 */
public class FriendFacade implements InitCallback {
    private static String TAG = "Q.friend.FriendFacade";

    /**
     * Only the handler lookups and the login check in refreshQQFriendList read this field. Manager
     * lookups, and the process check in getFriendByUin, go through static getInstance() calls
     * instead.
     */
    private QCallApplication app;
    
    /**
     * The argument is stored without a check. A null app still lets construction succeed, and the
     * first handler lookup then throws NullPointerException.
     */
    public FriendFacade(QCallApplication app) {
        this.app = app;
    }

    
    /**
     * The body is empty, so a call changes nothing.
     */
    @Deprecated
    public void reset() {
    }

    /**
     * 请求添加qcall好友
     */
    public void sendFriendRequest(String uin, String content, int channelId, int seq) {
        // uin, content, channelId and seq reach FriendHandler unchanged; no result comes back to
        // the caller.
        FriendHandler handler = (FriendHandler) app.getAppController().getHandler(1);
        handler.addQCallFriend(uin, content, channelId, seq);
    }

    /**
     * 请求添加QQ好友
     */
    public void sendFriendMessage(String uin, String content) {
        // This goes through FriendHandler (slot 1), not QFriendHandler (slot 2), which the QQ
        // list methods below use.
        FriendHandler handler = (FriendHandler) app.getAppController().getHandler(1);
        handler.addQqFriend(uin, content);
    }

    /**
     * 请求删除qcall好友
     */
    public void deleteFriend(String uin) {
        // No local list is touched here; any change to the stored friends is left to
        // FriendHandler.
        FriendHandler handler = (FriendHandler) app.getAppController().getHandler(1);
        handler.deleteQCallFriend(uin);
    }

    
    /**
     * This is the same as setAutoRefresh(false): a QCall friend list request for the changes,
     * through FriendHandler. Unlike refreshQQFriendList, there is no login check.
     */
    public void refreshFriendList() {
        setAutoRefresh(false);
    }
    
    
    /** Asks for the QCall friend list, whole (true) or the changes since the stored sequences. */
    public void setAutoRefresh(boolean isRefresh) {
        FriendHandler handler = (FriendHandler) app.getAppController().getHandler(1);
        handler.requestQCallFriendList(isRefresh);
    }
    
    
    /**
     * Calls FriendHandler.getAllQCallFriendNetStatus, while stopSync calls
     * getAllQQFriendNetStatus, so the pair differ in which friends' status they request.
     */
    public void startSync() {
        FriendHandler handler = (FriendHandler) app.getAppController().getHandler(1);
        handler.getAllQCallFriendNetStatus();
    }

    public void stopSync() {
        FriendHandler handler = (FriendHandler) app.getAppController().getHandler(1);
        handler.getAllQQFriendNetStatus();
    }

    /**
     * type and the raw List pass through unchecked, so the element type is whatever
     * getStrangerNetStatus expects.
     */
    public void syncFriendGroup(int type, List data) {
        FriendHandler handler = (FriendHandler) app.getAppController().getHandler(1);
        handler.getStrangerNetStatus(type, data);

    }

    
    /**
     * 按当前进程选择好友管理器查询好友
     */
    public Friend getFriendByUin(String uin) {
        // In the service process the slot-0 FriendManager answers; in any other process the slot-1
        // QCallFriendManager does. The same uin can therefore resolve against different stores
        // depending on where the caller runs.
        if (QCallApplication.getInstance().isServiceProcess()) {// QCallService
            FriendManager friendMan = (FriendManager) QCallDataCenter.getInstance().getManager(0);
            return friendMan.getFriend(uin);
        }
        else{
            QCallFriendManager friendMan = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
            return friendMan.getFriend(uin);
        }
    }
    
    /**
     * The friend whose phone number this is (a phone contact's uin is its number), or null. This
     * always reads slot 1, whatever the process.
     */
    public Friend getFriendInfo(String uin) {
        QCallFriendManager ma = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        return ma.getFriendByPhone(uin);
    }

    /**
     * 判断与uin号码对应的好友是否存在
     * @return true，存在；false，不存在
     */
    public boolean isFriend(String uin) {
        // This reads only slot 1, so in the service process isFriend and getFriendByUin can
        // consult different managers.
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        return m.hasFriend(uin);
    }

    
    /**
     * 保存对方的qcall名片
     * @param card 对方的qcall名片
     */
    public void saveQCallCard(CardQCall card) {
        // TextUtils.isEmpty covers both null and "", and in those cases the method returns without
        // saving or telling the caller.
        if (card == null || TextUtils.isEmpty(card.uin)) {
            return;
        }
        // A fresh Friend is built instead of loading the stored one, and it goes to updateFriend.
        // Fields the card does not supply stay as the Friend constructor sets them.
        Friend f = new Friend(card.uin);
        f.remark = card.remark;
        f.name = card.nickname;
        f.phoneNum = card.phonenum;
        f.qqUin = card.qq;
        f.network = card.netstatus;
        f.freeStatus = card.freeStatus;
        f.setHideMobile(card.isHideMobile());
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        m.updateFriend(f);
    }

    
    /**
     * 获取所有好友对象
     */
    public Friend[] getAllFriends() {
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        return m.getAllFriends();
    }
    
    
    /**
     * 获取所有好友的Uin号码
     */
    public String[] getAllFriendUins() {
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        return m.getFriendKeys();
    }

    
    /** Saves each SearchHistory of the list as a search made now. */
    public void saveFriendList(ArrayList history) {
        // A null list throws NullPointerException. An element that is not a SearchHistory throws
        // ClassCastException after the earlier elements were already saved, because each one is
        // saved inside the loop.
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        for (Object entry : history) {
            m.saveSearchHistory((SearchHistory) entry);
        }
    }
    
    

   
    public SyncableGroupList getGroupList(){

        QCallFriendManager2 m = (QCallFriendManager2) QCallDataCenter.getInstance().getManager(3);
        return m.getGroupList();
    }

    public void refreshQQFriendList(boolean isRefresh) {
        // When not logged in, this returns silently with no request; updateQQFriendList asks
        // QFriendHandler without this check.
        if (app.isLogined()) {
            QFriendHandler handler = (QFriendHandler)app.getAppController().getHandler(2);
            handler.requestQQFriendList(isRefresh);
        }
    }

    public void updateQQFriendList() {
        QFriendHandler handler = (QFriendHandler)app.getAppController().getHandler(2);
        handler.refreshQQFriendList();
    }

    public QFriend getQFriend(String uin) {
        QCallFriendManager2 m = (QCallFriendManager2) QCallDataCenter.getInstance().getManager(3);
        return m.findFriend(uin);
    }

    public List getQFriends() {
        QCallFriendManager2 m = (QCallFriendManager2) QCallDataCenter.getInstance().getManager(3);
        return m.getAllFriends();
    }

    public ArrayList getGroupFriends(int groupId) {
        // Defaults flag to true, so getGroupFriends(3) is the same as getGroupFriends(3, true).
        return getGroupFriends(groupId, true);
    }

    public ArrayList getGroupFriends(int groupId, boolean flag) {
        QCallFriendManager2 m = (QCallFriendManager2) QCallDataCenter.getInstance().getManager(3);
        return m.getFriendsOfType(groupId, flag);
    }

    public ArrayList getAllQFriends() {
        QCallFriendManager2 m = (QCallFriendManager2) QCallDataCenter.getInstance().getManager(3);
        // The List is cast to ArrayList, which throws ClassCastException if the manager returns
        // another List type. getQFriends and getQFriendList return the same call's result uncast.
        return (ArrayList) m.getAllFriends();
    }

    public List getQFriendList() {
        QCallFriendManager2 m = (QCallFriendManager2) QCallDataCenter.getInstance().getManager(3);
        return m.getAllFriends();
    }

    /** The QQ friend groups (QGroup), in the list's order. */
    public List getQFriendGroups() {
        QCallFriendManager2 m = (QCallFriendManager2) QCallDataCenter.getInstance().getManager(3);
        return m.getAllGroups();
    }

    /** Asks the server for the recommended friends again. */
    public void refreshRecommendList() {
        FriendHandler handler = (FriendHandler)app.getAppController().getHandler(1);
        handler.requestRecommendFriends();
    }

    /**
     * 保存对方的QQ名片
     */
    public void saveQQCard(CardQQ card) {
        // Only uin, remark, name and network are copied; the rest of the QFriend keeps its default
        // values.
        if (card == null || TextUtils.isEmpty(card.uin)) {
            return;
        }
        QFriend f = new QFriend();
        f.uin = card.uin;
        f.remark = card.remark;
        f.name = card.nickname;
        f.network = card.netstatus;
        QCallFriendManager2 m = (QCallFriendManager2) QCallDataCenter.getInstance().getManager(3);
        m.updateFriend(f);
    }
    
    

    
    private int getFriendStatus(String uin){

        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        return m.getBlacklistType(uin);
    }
    
    

    
    public SyncableListMap getSyncableMap() {
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        return m.getRecommendMap();
    }
    
    
    public void removeFromCache(String uin) {
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        // This and clearCache change only the slot-1 manager's recommendation data; no request is
        // sent.
        m.removeRecommendFriend(uin);
    }
    
    public void clearCache() {
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        m.removeQQRecommendFriends();
    }
    
    public void pushRecommendedFriends() {
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        // Collects the uin of every recommended friend in list order and sends that list to
        // FriendHandler.updateRecommendReadFlag; for example, friends A, B, C send [A.uin, B.uin,
        // C.uin]. An empty list still sends an empty request. An element that is not a
        // RecommendQCallFriend throws before any request is made.
        List l = m.getAllRecommendFriends();
        List list = new ArrayList(l.size());
        for (Iterator it = l.iterator(); it.hasNext();) {

            RecommendQCallFriend mg = (RecommendQCallFriend) it.next();
            list.add(mg.uin);
        }
        FriendHandler handler = (FriendHandler) app.getAppController().getHandler(1);
        handler.updateRecommendReadFlag(list);
    }
    
    /**
     * These three are local only: refreshCache marks other-source recommendations read, flushCache
     * the QQ ones, and resetCache all of them.
     */
    public void refreshCache() {
        ((QCallFriendManager) QCallDataCenter.getInstance().getManager(1)).markOtherRecommendRead();
    }
    
    public void flushCache() {
        ((QCallFriendManager) QCallDataCenter.getInstance().getManager(1)).markQQRecommendRead();
    }

    public void resetCache() {
        ((QCallFriendManager) QCallDataCenter.getInstance().getManager(1)).markAllRecommendRead();
    }
    
   
    
    /**
     * Calls demoteShowTypeTwo and warmUpCache calls demoteShowTypeOne; both act on slot 1 alone.
     */
    public void clearSessionData() {
        ((QCallFriendManager) QCallDataCenter.getInstance().getManager(1)).demoteShowTypeTwo();
    }
    
    public void warmUpCache() {
        ((QCallFriendManager) QCallDataCenter.getInstance().getManager(1)).demoteShowTypeOne();
    }

    public void updateFriendField(String uin, int status) {
        ((QCallFriendManager) QCallDataCenter.getInstance().getManager(1)).updateRecommendStatus(uin, status);
    }

    /**
     * name is passed to updateRecommendPhone as its second argument, with no validation here.
     */
    public void updateFriendName(String uin, String name) {
        ((QCallFriendManager) QCallDataCenter.getInstance().getManager(1)).updateRecommendPhone(uin, name);
    }

    public RecommendQCallFriend getRecommendFriend(String uin) {

        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        return m.getRecommendFriend(uin);
    }

    /**
     * 获取所有推荐的好友
     */
    public List getRecommendFriends() {
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        return m.getAllRecommendFriends();
    }
    
    /**
     * The recommendations are split by source: getPendingFriends returns getAllRecommendQCFriends,
     * getFriendApplies returns getAllRecommendQQFriends, and getRecommendFriends returns all.
     */
    public List getPendingFriends() {
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        return m.getAllRecommendQCFriends();
    }

    public List getFriendApplies() {
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        return m.getAllRecommendQQFriends();
    }

    /**
     * Reads the other-source unread counter; getNewFriendCount reads the QQ one, and nothing here
     * adds them.
     */
    public int getUnreadCount() {
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        return m.getRecommendFromOtherUnRead();

    }
    
    public int getNewFriendCount() {
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        return m.getRecommendFromQQUnRead();

    }

    public void addBlacklist(String uin) {
        // Blacklist requests go through BlacklistFriendHandler in slot 18. The *Cache methods below
        // change only the manager's local list and call no handler.
        BlacklistFriendHandler handler = (BlacklistFriendHandler)app.getAppController().getHandler(18);
        handler.addBlacklistFriend(uin);
    }

    /**
     * Sends the request only; removeBlacklistCache is the local counterpart.
     */
    public void removeBlacklist(String uin) {
        BlacklistFriendHandler handler = (BlacklistFriendHandler)app.getAppController().getHandler(18);
        handler.deleteBlacklistFriend(uin);
    }

    public void checkBlacklist(String uin, int type) {
        BlacklistFriendHandler handler = (BlacklistFriendHandler)app.getAppController().getHandler(18);
        handler.checkBlacklist(uin, type);
    }

    public void getBlacklist(boolean flag) {
        BlacklistFriendHandler handler = (BlacklistFriendHandler)app.getAppController().getHandler(18);
        handler.getBlacklistFriends(flag);
    }

    public void addBlacklistCache(String uin) {
        ((QCallFriendManager) QCallDataCenter.getInstance().getManager(1)).addToBlacklist(uin);
    }

    public void removeBlacklistCache(String uin) {
        ((QCallFriendManager) QCallDataCenter.getInstance().getManager(1)).removeFromBlacklist(uin);
    }

    public List getBlacklistUins() {
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        return m.getBlacklist();
    }

    public SyncableListMap getBlacklistMap() {
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        return m.getBlacklistMap();
    }

    /**
     * Answers from slot-1 local data, not from the server.
     */
    public boolean isInBlacklist(String uin) {
        QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        return m.isBlacklisted(uin);
    }

    /**
     * The InitCallback hook is empty, so initialising through it does nothing for the facade.
     */
    @Override
    public void execute() {
    }

}
