/*
 * Keeps the client-side friend, recommended-friend and blacklist collections as three
 * SyncableListMaps that a sync layer swaps in through onSyncableReplaced, and reacts to their
 * change events to refresh derived state. A change to the friend map triggers a friend-list
 * broadcast, a contact-manager update and a rebuild of the phone-number index. A change to the
 * recommend map recomputes the two unread counters and fires a custom change event. Search history
 * is kept apart from the maps, in a database table reached through the entity manager, and is
 * capped at MAX_SEARCH_HISTORY_COUNT rows. start and release both empty every map and the index
 * and then close the entity manager.
 */
package unnamed;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.DataChangeListener;
import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableListMap;
import com.tencent.datasync.SyncableObserver;
import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.QCallRuntime;
import com.tencent.lightalk.data.BlacklistFriend;
import com.tencent.lightalk.data.BlacklistFriendQCallComparator;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.FriendPinyinComparator;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.data.RecommendQCallFriendUinComparator;
import com.tencent.lightalk.data.SearchHistory;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * FriendManager for QCall's client data management, including friendslist, recommendList
 *  , interacting with database and syncable such as maitaining a consistent status internally.
 */
public class QCallFriendManager implements SyncableObserver, DataChangeListener, LifecycleCallback {

    private final static String TAG = "Q.friend.FriendManager4QCall";
    /**
     * Entity manager for the search-history table; it is created once in the constructor and
     * closed by persistIfConnected.
     */
    private EntityManager persistenceManager;
    private QCallApplication app;

    //cache map
    private ConcurrentHashMap friendsByPhoneNumber;//号码索引

    //syncable
    private SyncableListMap qcFriends;
    /**
     * Recommended friends keyed by uin, as findByKey and removeByKey show; their read flags and
     * src_id values drive the two unread counters below.
     */
    private SyncableListMap recommendFriends;
    /**
     * Blacklist entries keyed by qcall uin for findByKey and containsKey, although
     * removeFromBlacklist removes by position instead.
     */
    private SyncableListMap blacklistFriends;

	//recommendFriend
	private volatile int recommendQQUnread = 0;
	/**
	 * Unread counts split on src_id: recommendQQUnread counts unread entries with src_id 2000, and
	 * this field counts every other unread entry. Both are volatile, so a write made on one thread
	 * is seen by readers on other threads without locking.
	 */
	private volatile int recommendOtherUnread = 0;

    /**
     * Search-history type whose stored entries are checked against the current friend list when
     * they are read back.
     */
    private final int QCALL_SEARCH_TYPE = 10000;

    /**
     * Appended to a uin as text to form the search-history key; for example, uin "12345" becomes
     * "1234510001".
     */
    private final int SEARCH_KEY_SUFFIX = 10001;

	//search history
	public static final int DEFAULT_PAGE_SIZE = 4;
    /**
     * Caps both the stored rows, since saveSearchHistory overwrites the oldest row at this size,
     * and the number of rows getSearchHistory reads.
     */
    public static final int MAX_SEARCH_HISTORY_COUNT = 4;//最大检索历史数

    /**
     * Builds empty maps ordered by their comparators. Only maps later passed into
     * onSyncableReplaced get this object registered as their change listener; the maps built here
     * have none from this class.
     */
    public QCallFriendManager(QCallApplication app) {
        this.app = app;
        persistenceManager = app.getEntityManagerFactory().createEntityManager();
        friendsByPhoneNumber = new ConcurrentHashMap();
        qcFriends = new SyncableListMap(FriendPinyinComparator.class);
        recommendFriends = new SyncableListMap(RecommendQCallFriendUinComparator.class);
        blacklistFriends = new SyncableListMap(BlacklistFriendQCallComparator.class);
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {
        // Same sequence as start: empty every map and the phone index, then close the entity
        // manager.
        clearAllData();
        persistIfConnected();
    }

    @Override
    public void onSyncableReplaced(String rootKey, Syncable oldValue, Syncable value) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, String.format("onRootDataChanged|rootKey=%s,oldValue=%s,value=%s", rootKey, oldValue, value));
        }

        // Only the three known root keys are handled. A value that is not a SyncableListMap is
        // ignored, and the old map stays in place.
        if ("key_qc_friend".equals(rootKey)) {
            if (value instanceof SyncableListMap) {
                // The new map replaces the old reference, so the listener must be attached here;
                // nothing here detaches this object from oldValue.
                qcFriends = (SyncableListMap) value;
                qcFriends.addDataChangeListener(this);
                // The friend list is broadcast before the phone index is rebuilt, so the index
                // reflects the new map only after observers have been told.
                notifyQCallFriendsChanged();
                rebuildPhoneIndex();
            }
        } else if ("key_recommend_friend".equals(rootKey)) {
            if (value instanceof SyncableListMap) {
                recommendFriends = (SyncableListMap) value;
                recommendFriends.addDataChangeListener(this);
                // Recomputes both unread counters from the new map and fires the unread-changed
                // event.
                updateRecommendUnread(); //更新新增推荐好友数
            }
        } else if ("key_black_list_friend".equals(rootKey)) {
            if (value instanceof SyncableListMap) {
                blacklistFriends = (SyncableListMap) value;
                blacklistFriends.addDataChangeListener(this);
            }
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void start() {
        clearAllData();
        persistIfConnected();
    }

    @Override
    public void onDataChanged(DataChangeEvent event) {
        // Only event types 2, 3, 7 and 15 are acted on; every other type falls through and is
        // ignored.
        switch (event.getType()) {
            case 2:
            case 3:
            case 7:
            case 15:
                Syncable source = event.getSource();
                // A null source yields an empty name, which matches neither key, so the event is
                // ignored.
                String listenerName = source != null ? source.getName() : "";
                if ("key_qc_friend".equals(listenerName)) {//QCallFriends
                    // Same friend-list refresh as in onSyncableReplaced, plus a scheduled
                    // contact-manager update in between.
                    notifyQCallFriendsChanged();
                    refreshFriendHandler();
                    rebuildPhoneIndex();
                } else if ("key_recommend_friend".equals(listenerName)) {
                    updateRecommendUnread();//更新推荐好友未读数
                }

                break;
        }
    }

    /**
     * 刷新联系人管理器
     */
    private void refreshFriendHandler() {
        // Does nothing unless the app controller is a QCallRuntime, because the manager is fetched
        // from it; notifyQCallFriendsChanged uses the same guard for its handler.
        if (app.getAppController() instanceof QCallRuntime) {
            ((ContactManager)app.getAppController().getManager(21)).scheduleUpdate();
        }
    }

    /**
     * 通知QCall好友列表变更
     */
    private void notifyQCallFriendsChanged() {
        if (app.getAppController() instanceof QCallRuntime) {
            // Friend-list observers (FriendChangeListener.onGetFriendList) hear a complete list.
            ((FriendHandler) app.getAppController().getHandler(1)).dispatchResult(3, true, Boolean.TRUE);
        }
    }

    /**
     * 更新推荐好友未读数
     */
    private void updateRecommendUnread() {
        // Counts unread entries in one pass and skips null entries: src_id 2000 goes to the first
        // counter and any other src_id to the second. For example, unread entries with src_id
        // 2000, 2001 and 2002 give 1 and 2.
        RecommendQCallFriend[] recommendFriendArray = (RecommendQCallFriend[]) recommendFriends.toTypedArray(RecommendQCallFriend.class);
        int qqUnread = 0;
        int otherUnread = 0;
        for (RecommendQCallFriend r : recommendFriendArray) {
            if (r != null && !r.isRead) {
                if (r.src_id == 2000) {
                    ++qqUnread;
                } else {
                    ++otherUnread;
                }
            }
        }

        // The counters are assigned only after counting finishes, so each one goes from its old
        // total to its new total in a single write.
        recommendQQUnread = qqUnread;
        recommendOtherUnread = otherUnread;

        fireRecommendUnreadChanged();
    }
	
    /**
     * 重建hashmap index
     */
    private void rebuildPhoneIndex(){
        // Rebuilds from scratch. A null array returns before the clear, which keeps the previous
        // index.
        Friend[] friendArray = (Friend[]) qcFriends.toTypedArray(Friend.class);
        if (friendArray == null) return;
        friendsByPhoneNumber.clear();
        List<String> phoneArray;
        for (Friend f : friendArray) {
            if (!f.isHideMobile()) {
                // The key is element 1 of splitPhoneNumber's result, the same element
                // getFriendByPhone looks up, so stored and queried numbers are split the same way.
                // Friends with a hidden mobile are left out, and when two friends share a key the
                // later one in array order wins.
                phoneArray = PhoneUtils.splitPhoneNumber(f.phoneNum);
                friendsByPhoneNumber.put(phoneArray.get(1), f);
            }
        }
    }

    /**
     * 推荐好友未读数变更，触发通知
     */
    private void fireRecommendUnreadChanged() {
        // Fires a custom event of type 20001 through the recommend map's own listeners, so they
        // learn that the counters may have changed.
        DataChangeEvent event = DataChangeEvent.createCustomEvent(recommendFriends,
                20001, "recommend unread changed");

        recommendFriends.fireCustomDataChangeEvent(event);
    }

    public Friend getFriend(String qcUin) {
        // Returns null for a null or empty uin without touching the map.
        if (TextUtils.isEmpty(qcUin)) return null;
        return (Friend) qcFriends.findByKey(qcUin);
    }

    String[] getFriendKeys() {
        return qcFriends.keys();
    }

    /**
     * Copies the editable fields onto the friend already in the map instead of inserting f, so
     * existing references to that object see the change. Returns false when f is null, has no
     * qcallUin, or is not in the map; nothing is ever added.
     */
    boolean updateFriend(Friend f) {
        if (QLog.isColorLevel()) QLog.d(TAG, 2, "updateFriend|f=" + f);
        boolean isUpdate = false;
        if (f != null && !TextUtils.isEmpty(f.qcallUin)) {
            Friend friend = (Friend) qcFriends.findByKey(f.qcallUin);
            if (friend != null) {
                friend.remark = f.remark;
                friend.name = f.name;
                friend.phoneNum = f.phoneNum;
                friend.qqUin = f.qqUin;
                friend.network = f.network;
                friend.freeStatus = f.freeStatus;
                friend.setHideMobile(f.isHideMobile());
                // Marks every property changed and re-sorts, because edited fields such as name or
                // remark may change the friend's place under the map's comparator.
                friend.allPropertiesChanged();
                qcFriends.sort(true, true);
                isUpdate = true;
            }
        }
        return isUpdate;
    }

    /**
     * Resets newAddTime to 0 for each listed id found in the map and skips unknown ids. Elements
     * must be Strings, because the loop casts the raw list.
     */
    void clearNewFriendFlags(ArrayList qcIds) {
        if (QLog.isColorLevel()) QLog.d(TAG, 2, "clearNewFriendFlag|qcIds:" + qcIds);
        if (qcIds == null || qcIds.size() < 1) return;
        Friend friend;
        for (String qcId : (ArrayList<String>) qcIds) {
            friend = (Friend) qcFriends.findByKey(qcId);
            if (friend != null) {
                friend.set("newAddTime", 0);
            }
        }
    }

    boolean hasFriend(String qcUin) {
        if (TextUtils.isEmpty(qcUin)) return false;
        return qcFriends.containsKey(qcUin);
    }

    Friend[] getAllFriends() {
        return (Friend[]) qcFriends.toTypedArray(Friend.class);
    }

    public int getFriendCount() {
        // Returns 0 when the map is null.
        return qcFriends != null ? qcFriends.size() : 0;
    }

    SyncableListMap getFriendMap() {
        return qcFriends;
    }

    /**
     * Splits phoneNum the same way rebuildPhoneIndex does. Friends with a hidden mobile, or
     * friends not yet indexed, are not found and give null.
     */
    Friend getFriendByPhone(String phoneNum) {
        List<String> phoneArray = PhoneUtils.splitPhoneNumber(phoneNum);
        return (Friend) friendsByPhoneNumber.get(phoneArray.get(1));
    }


    /**
     * 推荐好友集合
     */
    SyncableListMap getRecommendMap() {
        return recommendFriends;
    }

    RecommendQCallFriend getRecommendFriend(String uin) {
        return (RecommendQCallFriend) recommendFriends.findByKey(uin);
    }

    /**
     * 获取全部的推荐好友
     */
    List getAllRecommendFriends() {
        // Returns a new list of every non-null entry, including src_id values that neither
        // filtered getter below returns.
        List list = new ArrayList();
        RecommendQCallFriend[] recommendFriendArray = (RecommendQCallFriend[]) recommendFriends.toTypedArray(RecommendQCallFriend.class);
        for (RecommendQCallFriend r : recommendFriendArray) {
            if (r != null) {
                list.add(r);
            }
        }
        if (QLog.isColorLevel()) QLog.d("Q.friend.recommend", 2, "getAllRecommendFriends|size:" + list.size());
        return list;
    }

    /**
     * 获取全QCall推荐好友
     */
    List getAllRecommendQCFriends() {
        List list = new ArrayList();
        RecommendQCallFriend[] recommendFriendArray = (RecommendQCallFriend[]) recommendFriends.toTypedArray(RecommendQCallFriend.class);
        for (RecommendQCallFriend r : recommendFriendArray) {
            // Keeps only src_id 2001 and 2002. An entry with any other value except 2000 counts
            // toward recommendOtherUnread but appears in neither this list nor
            // getAllRecommendQQFriends.
            if (r != null && (r.src_id == 2001 || r.src_id == 2002)) {
                list.add(r);
            }
        }
        if (QLog.isColorLevel()) QLog.d("Q.friend.recommend", 2, "getAllRecommendQCFriends|size:" + list.size());
        return list;
    }

    /**
     * 获取全部QQ推荐好友
     */
    List getAllRecommendQQFriends() {
        List list = new ArrayList();
        RecommendQCallFriend[] recommendFriendArray = (RecommendQCallFriend[]) recommendFriends.toTypedArray(RecommendQCallFriend.class);
        for (RecommendQCallFriend r : recommendFriendArray) {
            if (r != null && r.src_id == 2000) {
                list.add(r);
            }
        }
        if (QLog.isColorLevel()) QLog.d("Q.friend.recommend", 2, "getAllRecommendQQFriends|size:" + list.size());
        return list;
    }

    /**
     * 获取未读其他推荐好友数。
     */
    int getRecommendFromOtherUnRead() {
        if (QLog.isColorLevel()) QLog.d("Q.friend.recommend", 2, "getRecommendFromOtherUnRead:" + recommendOtherUnread);
        return recommendOtherUnread;
    }

    /**
     * 获取未读QQ推荐好友数。
     */
    int getRecommendFromQQUnRead() {
        if (QLog.isColorLevel()) QLog.d("Q.friend.recommend", 2, "getRecommendFromQQUnRead:" + recommendQQUnread);
        return recommendQQUnread;
    }

    /**
     * 移除推荐好友
     */
    public void removeRecommendFriend(String uin) {
        // An empty uin is ignored.
        if (!TextUtils.isEmpty(uin)) {
            recommendFriends.removeByKey(uin);
        }
    }

    /**
     * 移除所有QQ推荐对象
     */
    public void removeQQRecommendFriends() {
        // Removes every entry with src_id 2000 and keeps all others.
        RecommendQCallFriend[] recommendFriendArray = (RecommendQCallFriend[]) recommendFriends.toTypedArray(RecommendQCallFriend.class);
        for (RecommendQCallFriend r : recommendFriendArray) {
            if (r != null && r.src_id == 2000) {
                recommendFriends.removeByKey(r.uin);
            }
        }
    }

    /**
     * 已读其他推荐好友
     */
    public void markOtherRecommendRead() {
        // Marks every unread entry whose src_id is not 2000, the same split updateRecommendUnread
        // uses. It then sets the counter to zero directly instead of recounting, and fires the
        // event.
        RecommendQCallFriend[] recommendFriendArray = (RecommendQCallFriend[]) recommendFriends.toTypedArray(RecommendQCallFriend.class);
        for (RecommendQCallFriend r : recommendFriendArray) {
            if (r != null && r.src_id != 2000 && !r.isRead) {
                r.set("isRead", true);
            }
        }
        recommendOtherUnread = 0;
        fireRecommendUnreadChanged();
    }

    /**
     * 已读QQ推荐好友
     */
    public void markQQRecommendRead() {
        RecommendQCallFriend[] recommendFriendArray = (RecommendQCallFriend[]) recommendFriends.toTypedArray(RecommendQCallFriend.class);
        for (RecommendQCallFriend r : recommendFriendArray) {
            if (r != null && r.src_id == 2000 && !r.isRead) {
                r.set("isRead", true);
            }
        }
        recommendQQUnread = 0;
        fireRecommendUnreadChanged();
    }

    /**
     * 全部已读推荐好友。
     */
    public void markAllRecommendRead(){
        // Marks every entry read, sets both counters to zero and demotes showType 2 to 1 before
        // firing the event; entries already at showType 1 stay at 1.
        RecommendQCallFriend[] recommendFriendArray = (RecommendQCallFriend[]) recommendFriends.toTypedArray(RecommendQCallFriend.class);
        for (RecommendQCallFriend r : recommendFriendArray) {
            if (r != null && !r.isRead) {
                r.set("isRead", true);
            }
        }
        recommendOtherUnread = 0;
        recommendQQUnread = 0;
        demoteShowTypeTwo();
        fireRecommendUnreadChanged();
    }

    /**
     * 推荐好友showType从2降为1
     */
    public void demoteShowTypeTwo(){
        // Sets showType to 1 on each entry currently at 2 and leaves entries at other values
        // untouched.
        RecommendQCallFriend[] recommendFriendArray = (RecommendQCallFriend[]) recommendFriends.toTypedArray(RecommendQCallFriend.class);
        for (RecommendQCallFriend r : recommendFriendArray) {
            if (r != null && r.showType == 2) {
                r.set("showType", 1, false);
            }
        }
    }

    /**
     * 推荐好友showType从1降为0
     */
    public void demoteShowTypeOne(){
        // Moves entries only one step. Calling demoteShowTypeTwo and then this method takes an
        // entry from 2 to 0, while the reverse order leaves it at 1.
        RecommendQCallFriend[] recommendFriendArray = (RecommendQCallFriend[]) recommendFriends.toTypedArray(RecommendQCallFriend.class);
        for (RecommendQCallFriend r : recommendFriendArray) {
            if (r != null && r.showType == 1) {
                r.set("showType", 0, false);
            }
        }
    }

    /**
     * 更新friendStatus值
     */
    public void updateRecommendStatus(String uin, int frdStatus) {
        if (QLog.isColorLevel()) QLog.d(TAG, 2, "updateRecommendStatus|uin=" + uin + ",frdStatus=" + frdStatus);
        if (!TextUtils.isEmpty(uin)) {
            // Does nothing for an empty uin or for a uin not in the recommend map.
            RecommendQCallFriend recommendFriend = (RecommendQCallFriend) recommendFriends.findByKey(uin);
            if (recommendFriend != null) {
                recommendFriend.set("friendStatus", frdStatus);
            }
        }
    }

    /**
     * 更新str_telno值
     */
    public void updateRecommendPhone(String uin, String phone) {
        if (QLog.isColorLevel()) QLog.d(TAG, 2, "updateRecommendPhone|uin=" + uin + ",phone=" + phone);
        if (!TextUtils.isEmpty(uin)) {
            // Does nothing for an empty uin or for a uin not in the recommend map.
            RecommendQCallFriend recommendFriend = (RecommendQCallFriend) recommendFriends.findByKey(uin);
            if (recommendFriend != null) {
                recommendFriend.set("str_telno", phone);
            }
        }
    }
	
    //黑名单//

	public List getBlacklist(){
		// Returns a fresh list in the map's array order, without filtering nulls.
		// removeFromBlacklist uses positions in this list as positions in the map.
		List<BlacklistFriend> blacklist = new ArrayList();
        BlacklistFriend[] blackFriendArray = (BlacklistFriend[]) blacklistFriends.toTypedArray(BlacklistFriend.class);
		for(BlacklistFriend b: blackFriendArray){
			blacklist.add(b);
		}
		return blacklist;
	}

    /**
     * 加入黑名单
     */
    public void addToBlacklist(String qcUin){
        BlacklistFriend blacklistFriend = new BlacklistFriend(qcUin);
        blacklistFriends.add(blacklistFriend);
    }

    /**
     * 移除黑名单
     */
    public void removeFromBlacklist(String qcUin){
        // Finds the first entry whose qcallUin matches, in getBlacklist's order, and removes the
        // map element at that position; later matches stay. qcUin must not be null, because equals
        // is called on it.
        List<BlacklistFriend> blackList = getBlacklist();
        if(blackList!=null && blackList.size()>0){
            for(int i=0;i<blackList.size();i++){
                if(qcUin.equals(blackList.get(i).qcallUin)){
                    blacklistFriends.remove(i);
                    return;
                }
            }
        }
    }

    public SyncableListMap getBlacklistMap(){
        return blacklistFriends;
    }

    /**
     * Call only for a uin that isBlacklisted reports true for, since the lookup result is
     * dereferenced without a null check.
     */
    public int getBlacklistType(String qcUin){
        BlacklistFriend f = (BlacklistFriend) blacklistFriends.findByKey(qcUin);
        return f.type;
    }

    public boolean isBlacklisted(String qcUin){
        // A null uin counts as not blacklisted.
        return qcUin!=null ? blacklistFriends.containsKey(qcUin) : false;
    }
	
    //store search history
    public void saveSearchHistory(SearchHistory searchHistory) {
        // A new entry starts with count 1 and the current time. Types other than 0, 10000 and
        // 10003 return before any database access.
        searchHistory.count = 1;
        searchHistory.time = System.currentTimeMillis();
        switch (searchHistory.type) {
            case 0:
                searchHistory.extralInfo = "QQ好友";
                searchHistory.key = searchHistory.uin + SEARCH_KEY_SUFFIX;
                break;
            case QCALL_SEARCH_TYPE:
                searchHistory.extralInfo = "QCall好友";
                searchHistory.key = searchHistory.uin + SEARCH_KEY_SUFFIX;
                break;
            case 10003:
                searchHistory.extralInfo = "手机通讯录好友";
                searchHistory.key = searchHistory.uin + SEARCH_KEY_SUFFIX;
                break;
            default:
                return;
        }
        // The key depends only on uin, so saving the same uin under another of these types finds
        // the existing row. That row only gets the new time and its count plus one; for example,
        // count 3 becomes 4.
        SearchHistory oldsearchHistory = (SearchHistory) persistenceManager.find(SearchHistory.class, searchHistory.key);
        if (oldsearchHistory != null) {
            oldsearchHistory.time = searchHistory.time;
            oldsearchHistory.count++;
            persistenceManager.update(oldsearchHistory);
        } else {
            Cursor cursor = null;
            try {
                // Sorted oldest first, with the lower count breaking ties, so the first row is the
                // one to overwrite.
                cursor = persistenceManager.query(false, SearchHistory.class.getSimpleName(), null, null,
                        null, null, null, "time asc , count asc", null);
                // At MAX_SEARCH_HISTORY_COUNT rows or more, the new entry is not inserted; its
                // fields overwrite the first row, so the table stops growing. Below that size it
                // is persisted as a new row.
                if (cursor != null && cursor.getCount() >= MAX_SEARCH_HISTORY_COUNT) {
                    // 已满时覆盖最旧的一条记录
                    if (cursor.moveToFirst()) {
                        String key = cursor.getString(cursor.getColumnIndex("key"));
                        SearchHistory rep = (SearchHistory) persistenceManager.find(SearchHistory.class, key);
                        rep.key = searchHistory.key;
                        rep.uin = searchHistory.uin;
                        rep.troopUin = searchHistory.troopUin;
                        rep.time = searchHistory.time;
                        rep.displayName = searchHistory.displayName;
                        rep.type = searchHistory.type;
                        rep.count = searchHistory.count;
                        rep.extralInfo = searchHistory.extralInfo;

                        persistenceManager.update(rep);
                    }
                } else {
                    persistenceManager.persist(searchHistory);
                }
            } catch (Exception e) {
                // Database errors are printed and swallowed, and the caller gets no signal.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

	//获取最多4条的搜索历史记录
    public ArrayList getSearchHistory() {
        Cursor cursor = null;
        ArrayList searchHistoryList = new ArrayList();
        // Any exception ends reading and returns whatever was collected so far.
        try {
            // Sorted newest first, with the higher count breaking ties.
            cursor = persistenceManager.query(false, SearchHistory.class.getSimpleName(), null, null,
                    null, null, null, "time desc , count desc", null);
            if (cursor != null) {
                int i = 0;
                if (cursor.moveToFirst()) {
                    do {
                        SearchHistory history = new SearchHistory();
                        history.key = cursor.getString(cursor.getColumnIndex("key"));
                        history.displayName = cursor.getString(cursor.getColumnIndex("displayName"));
                        history.uin = cursor.getString(cursor.getColumnIndex("uin"));
                        history.troopUin = cursor.getString(cursor.getColumnIndex("troopUin"));
                        history.type = cursor.getInt(cursor.getColumnIndex("type"));
                        history.extralInfo = cursor.getString(cursor.getColumnIndex("extralInfo"));
                        history.count = cursor.getInt(cursor.getColumnIndex("count"));
                        history.time = cursor.getLong(cursor.getColumnIndex("time"));
                        // Entries of QCALL_SEARCH_TYPE whose uin is no longer a friend are dropped
                        // and their rows deleted; other types are returned as stored.
                        if (history.type == QCALL_SEARCH_TYPE) {
                            if (getFriend(history.uin) != null)
                                searchHistoryList.add(history);
                            else
                                deleteSearchHistoryByUin(history.uin);
                        } else {
                            searchHistoryList.add(history);
                        }
                    }
                    // Stops after MAX_SEARCH_HISTORY_COUNT rows. With six rows, it reads rows 1 to
                    // 4 and stops when ++i reaches 4. Dropped rows still use up a slot, so fewer
                    // than four entries may come back even when more rows exist.
                    while (cursor.moveToNext()
                            && ++i < MAX_SEARCH_HISTORY_COUNT);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return searchHistoryList;
    }

    public boolean clearSearchHistory() {
        boolean result = false;
        try {
            // Deletes every row and returns execSQL's result, or false if the call throws.
            result = persistenceManager.execSQL("delete from " + SearchHistory.class.getSimpleName());
        } catch (Exception e) {
        }
        return result;
    }

    public boolean deleteSearchHistoryByUin(String uin) {
        boolean result = false;
        try {
            // The uin is quoted with sqlEscapeString. A null uin produces the condition uin=null,
            // which in SQL matches no row.
            result = persistenceManager.execSQL("delete from " + SearchHistory.class.getSimpleName() + " where uin="
                    + (uin != null ? DatabaseUtils.sqlEscapeString(uin) : "null"));
        } catch (Exception e) {
        }
        return result;
    }

    private void persistIfConnected() {
        // Closes the entity manager when it is open; nothing is written here.
        if (persistenceManager != null && persistenceManager.isOpen()) {
            persistenceManager.close();
        }
    }

    public void clearAllData() {
        // Empties all three maps and the phone index, and leaves the unread counters at their
        // current values.
        qcFriends.clear();
        friendsByPhoneNumber.clear();
        recommendFriends.clear();
        blacklistFriends.clear();
    }
}
