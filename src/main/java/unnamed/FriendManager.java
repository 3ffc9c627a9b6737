/*
 * Keeps three in-memory, sorted, key-indexed contact lists (friends, recommended friends and
 * blacklisted friends), stores them in a local database, and publishes each list to
 * QCallDataCenter so other code can observe it. stop() loads all three lists from the database
 * through getDbManager() and registers this manager as the change listener on each list. From then
 * on, onDataChanged queues writes for changed elements through the ContactStore. Server batches
 * arrive through addFriends, addIncrementalFriends and their blacklist counterparts, which merge
 * into the lists, queue database writes and record sync sequence numbers in AdPrefs. For the
 * friend list, the sequence numbers are recorded only after the last write finishes, through
 * FriendWriteCallback. start() and release() close the database handle and empty the lists.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.Element;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.SyncableObserver;
import com.tencent.datasync.DataChangeListener;
import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableListMap;
import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.BlacklistFriend;
import com.tencent.lightalk.data.BlacklistFriendQCallComparator;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.FriendPinyinComparator;
import com.tencent.lightalk.data.NetStatusInfo;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.data.RecommendQCallFriendUinComparator;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the lifecycle hook, as the change listener for the three lists, and as a
 * SyncableObserver whose replacement callback does nothing.
 */
public class FriendManager implements SyncableObserver, DataChangeListener,
        LifecycleCallback {
    private static final String TAG = "Q.friend.FriendManager";
    private QCallApplication app;
    /**
     * Friend entries looked up by qcallUin everywhere in this class and ordered by
     * FriendPinyinComparator; sort(true, true) is called again after remark or name changes so the
     * order follows the new values.
     */
    private final SyncableListMap friends;
    /**
     * Recommended entries; removeSpecialRecommendFriends removes by the uin field, and
     * getRecommendByQqUin finds entries by a linear scan on qqUin instead of by key.
     */
    private final SyncableListMap recommendFriends;
    /**
     * Blacklisted entries, looked up, added and removed by qcallUin.
     */
    private final SyncableListMap blacklistFriends;
    /**
     * Queue through which every database insert, update and delete in this class is submitted; the
     * three load queries go through dbManager instead.
     */
    private ContactStore friendDbOperator;
    /**
     * Opened lazily by getDbManager() and used only for the three load queries; closeDb() closes
     * it but leaves the field set.
     */
    private EntityManager dbManager;
    /**
     * Lock held while dbManager is re-checked and created, so callers that reach the inner check
     * one after another do not each open an EntityManager.
     */
    private Object dbLock = new Object();

    /**
     * Only builds the empty lists and fetches the ContactStore; nothing is read from the database
     * until stop() runs.
     */
    public FriendManager(QCallApplication app) {
        this.app = app;

        friends = new SyncableListMap(FriendPinyinComparator.class);
        recommendFriends = new SyncableListMap(RecommendQCallFriendUinComparator.class);
        blacklistFriends = new SyncableListMap(BlacklistFriendQCallComparator.class);
        friendDbOperator = (ContactStore) app
                .getAppController().getManager(3);
    }

    @Override
    public void prepare() {
    }

    @Override
    public void release() {
        // release() runs the same two steps as start(); a later getDbManager() call opens a new
        // handle because isOpen() reports the old one closed.
        closeDb();
        clearFriendLists();
    }

    @Override
    public void onSyncableReplaced(String pKey, Syncable pOld,
            Syncable pNew) {
    }

    @Override
    public void stop() {
        // Loading happens here rather than in start(): friends, then recommendations, then
        // blacklist, each load replacing the list contents.
        initAllFromDb();
    }

    @Override
    public void start() {
        // Leaves the lists empty and the handle closed; the next getDbManager() call opens a new
        // EntityManager.
        closeDb();
        clearFriendLists();
    }

    @Override
    public void onDataChanged(DataChangeEvent dce) {
        // Only event types 3 and 4 are handled; any other type is ignored.
        switch (dce.getType()) {
            // Type 3 carries the affected elements; only RecommendQCallFriend elements lead to a
            // database delete, and other element classes in such an event are left alone.
            case 3:
                Element[] elements = dce.getElements();
                if (elements == null || elements.length < 1) {
                    break;
                }
                for (Element el : elements) {
                    if (el instanceof RecommendQCallFriend) {
                        RecommendQCallFriend friend = (RecommendQCallFriend) el;
                        deleteRecommendFromDb(friend);
                    }
                }
                break;
            case 4:
                // Type 4 takes the changed element from the parent event's source and routes it by
                // class to the matching write helper; any other source class is ignored.
                Syncable source = dce.getParentEvent().getSource();
                if (source instanceof Friend) {
                    Friend friend = (Friend) source;
                    persistFriend(friend);
                } else if (source instanceof RecommendQCallFriend) {
                    RecommendQCallFriend recommend = (RecommendQCallFriend) source;
                    updateRecommendInDb(recommend);
                } else if (source instanceof BlacklistFriend) {
                    BlacklistFriend blacklist = (BlacklistFriend) source;
                    persistBlacklist(blacklist);
                }
                break;
        }
    }

    private void initAllFromDb() {
        loadFriends();
        loadRecommendFriends();
        loadBlacklist();
    }

    private void loadFriends() {
        int size = 0;
        // A null query result counts as zero rows.
        List fds = loadFriendsFromDb();
        if (fds != null) {
            size = fds.size();
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "Init friends from DB,count="
                    + size);
        }
        // Clearing before filling makes a second load replace the list rather than append to it.
        friends.clear();
        if (size > 0) {
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 4, "Init friends from DB,friends=" + fds);
            }
            // Assumes every row is a Friend; copying a row of another class into the Friend[]
            // array would throw ArrayStoreException.
            friends.add((Element[]) fds.toArray(new Friend[fds.size()]));
        }
        // The list is published and the listener is registered even when the database held no
        // rows.
        QCallDataCenter.getInstance().putData("key_qc_friend", friends);
        friends.addDataChangeListener(this);
        dumpFriendList();
    }

    private void loadRecommendFriends() {
        // No null check is needed here, because loadRecommendFromDb substitutes an empty list for
        // a null result.
        List fds = loadRecommendFromDb();

        if (QLog.isColorLevel()) {
            QLog.d("Q.friend.recommend", 2, "Init recommendFriends from DB,count= "
                                            + fds.size());
        }

        recommendFriends.clear();

        // Any entry stored with friendStatus 1 is reset to 0 in memory and in the database before
        // it is loaded, so that value does not survive a reload.
        for (Object object : fds) {
            RecommendQCallFriend fd = (RecommendQCallFriend) object;
            if (fd.friendStatus == 1) {
                fd.friendStatus = 0;
                updateRecommendInDb(fd);
            }
        }
        int size = fds.size();
        if (size > 0) {
            recommendFriends.add((Element[]) fds.toArray(new RecommendQCallFriend[size]));
        }
        QCallDataCenter.getInstance().putData("key_recommend_friend",
                recommendFriends);
        recommendFriends.addDataChangeListener(this);
        dumpRecommendFriendList();
    }

    private void loadBlacklist() {
        int size = 0;
        List fds = loadBlacklistFromDb();
        if (fds != null) {
            size = fds.size();
        }

        if (QLog.isColorLevel()) {
            QLog.d("blacklist_friendFriendManager", 2, "Init blacklist from DB,count="
                            + size);
        }

        blacklistFriends.clear();
        if (size > 0) {
            if (QLog.isDevelopLevel()) {
                QLog.d("blacklist_friendFriendManager", 4, "Init blacklist from DB,friends=" + fds);
            }
            blacklistFriends.add((Element[]) fds.toArray(new BlacklistFriend[fds.size()]));
        }
        QCallDataCenter.getInstance().putData("key_black_list_friend",
                blacklistFriends);
        blacklistFriends.addDataChangeListener(this);
    }

    /**
     * Each element must be a String. Each id is removed from the list first, and the database
     * delete is queued only when the removal returned an entry, so unknown ids and repeated ids
     * are skipped.
     */
    public void deleteFriends(List qcIds) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "delFriends:" + qcIds);
        }
        if (qcIds == null || qcIds.size() < 1) {
            return;
        }
        for (Object qcId : qcIds) {
            Friend f = (Friend) friends
                    .removeByKey((String) qcId);
            if (f != null) {
                deleteFriendFromDb(f);
            }
        }
        dumpFriendList();
    }

    /**
     * Changes the remark through set() and re-sorts the list so the order reflects the new value;
     * an unknown id does nothing, and no database call is made here.
     */
    public void updateFriendRemark(String qcId, String name) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "updateFriend|uin=" + qcId + ",remark:"
                    + name);
        }
        Friend friend = (Friend) friends.findByKey(qcId);
        if (friend != null) {
            friend.set("remark", name);
            friends.sort(true, true);
        }
    }

    /**
     * Returns without changes for null, for an empty qcallUin or for an id already in the list, so
     * this method never overwrites an existing entry; otherwise it adds the entry and queues its
     * write.
     */
    void addFriend(Friend f) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "addFriend|f=" + f);
        }
        if (f == null || TextUtils.isEmpty(f.qcallUin)) {
            return;
        }
        if (friends.containsKey(f.qcallUin)) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, String.format("addFriend|already exits qcId=%s",
                        new Object[] {
                            f.qcallUin
                        }));
            }
            return;
        }

        friends.add(new Friend[] {
                f
        });
        persistFriend(f);
    }

    /**
     * Merges a server friend batch and returns the qcallUins dropped as stale. With isAllFrdsList
     * true the batch counts as the complete list: after merging, any entry whose dateTime is below
     * lastUpdateTime is removed from the list and deleted from the database, and the sequence
     * numbers and fetch time are recorded. A null batch returns an empty list.
     */
    ArrayList addFriends(List fs, long lastUpdateTime, boolean isAllFrdsList,
            int frdSeq, int profileSeq, int mobileSeq) {
        ArrayList removeList = new ArrayList();
        if (fs == null) {
            return removeList;
        }

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "addFriends:count=" + fs.size());
        }
        for (int i = 0, size = fs.size(); i < size; i++) {
            Friend frd = (Friend) fs.get(i);
            // A non-positive incoming newAddTime is replaced by the stored entry's value. For
            // example, incoming 0 with a stored 1500 gives 1500, while incoming 0 with no stored
            // entry stays 0.
            long newAddTime = frd.newAddTime;
            Friend oldFrd = (Friend) friends.findByKey(frd.qcallUin);
            if ((newAddTime <= 0L) && (oldFrd != null)) {
                newAddTime = oldFrd.newAddTime;
            }
            frd.newAddTime = newAddTime;
        }
        if (fs.size() > 0) {
            // Runs after the newAddTime pass, so the merged objects already carry the carried-over
            // values.
            friends.putAll( (Element[]) fs.toArray(new Friend[fs.size()]));
        }

        if (isAllFrdsList) {
            // Iterates a snapshot array so removeByKey can run inside the loop. The check also
            // covers entries just merged from fs: an entry with dateTime 90 is removed and its uin
            // returned when lastUpdateTime is 100.
            Friend[] old = (Friend[]) friends
                    .toTypedArray(com.tencent.lightalk.data.Friend.class);

            for (Friend frd : old) {
                if (frd.dateTime < lastUpdateTime) {
                    removeList.add(frd.qcallUin);
                    deleteFriendFromDb(frd);
                    friends.removeByKey(frd.qcallUin);
                }
            }
        }

        for (int i = 0, size1 = fs.size(); i < size1; i++) {
            // For a full list, the last entry goes through saveFriend, whose FriendWriteCallback
            // stores the three sequences and the fetch time once that write finishes; every other
            // entry uses persistFriend, which has no callback.
            if ((isAllFrdsList) && (i == size1 - 1)) {
                saveFriend((Friend) fs.get(i), Boolean.valueOf(true),
                        new int[] {
                                frdSeq, profileSeq, mobileSeq
                        });
            } else {
                persistFriend((Friend) fs.get(i));
            }
        }

        // An empty full list has no write to attach the callback to, so the values are stored at
        // once; this needs positive frdSeq and profileSeq, while mobileSeq is written whatever its
        // value.
        if (fs.size() == 0) {
            if ((isAllFrdsList) && (frdSeq > 0) && (profileSeq > 0)) {
                QLog.d(TAG, 2, String.format("write sp:frdSeq=%d",
                        new Object[] {
                            Integer.valueOf(frdSeq)
                        }));

                AdPrefs.setFriendSequence(frdSeq);
                QLog.d(TAG, 2, String.format("write sp:profileSeq=%d",
                        new Object[] {
                            Integer.valueOf(profileSeq)
                        }));

                AdPrefs.setProfileSequence(profileSeq);
                QLog.d(TAG, 2, String.format("write sp:mobileSeq%d",
                        new Object[] {
                            Integer.valueOf(mobileSeq)
                        }));

                AdPrefs.setMobileSequence(mobileSeq);
                // Stored as whole seconds, narrowed to int.
                int currentTime1 = (int) (System.currentTimeMillis() / 1000L);
                QLog.d(TAG, 2, String.format(
                        "write sp:lastGetAllFrdListTime=%d", new Object[] {
                            Integer.valueOf(currentTime1)
                        }));

                AdPrefs.setLastGetListTime(currentTime1);
            }
        }
        dumpFriendList();

        return removeList;
    }

    /**
     * Applies a partial friend batch by merging field by field into existing entries instead of
     * replacing them, and never removes entries. As in addFriends, the last entry of a full list
     * is saved with a callback, but with updateTime false, so the fetch time is left unchanged.
     */
    void addIncrementalFriends(List fs, boolean isAllFrdsList, int frdSeq,
            int profileSeq, int mobileSeq) {
        if (fs == null) {
            return;
        }

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "addIncrementalFriends:count=" + fs.size());
        }
        // An empty full list with positive frdSeq and profileSeq only stores the three sequences
        // and returns, without the fetch time that addFriends writes. An empty batch that fails
        // this check falls through to the loop and only dumps the list.
        if ((fs.size() == 0) && (isAllFrdsList) && (frdSeq > 0) && (profileSeq > 0)) {
            QLog.d(TAG, 2, String.format("write sp:frdSeq=%d",
                    new Object[] {
                        Integer.valueOf(frdSeq)
                    }));

            AdPrefs.setFriendSequence(frdSeq);
            QLog.d(TAG, 2, String.format("write sp:profileSeq=%d",
                    new Object[] {
                        Integer.valueOf(profileSeq)
                    }));

            AdPrefs.setProfileSequence(profileSeq);
            QLog.d(TAG, 2, String.format("write sp:mobileSeq=%d",
                    new Object[] {
                        Integer.valueOf(mobileSeq)
                    }));

            AdPrefs.setMobileSequence(mobileSeq);

            return;
        }

        // once set, the list keeps being re-sorted for the remaining entries
        boolean remarkChange = false;
        for (int i = 0, size = fs.size(); i < size; i++) {
            Friend frd = (Friend) fs.get(i);
            Friend oldFrd = (Friend) friends
                    .findByKey(frd.qcallUin);
            // An unknown uin is added as the incoming object itself.
            if (oldFrd == null) {
                friends.add( new Friend[] {
                        frd
                });
            } else {
                // A non-null remark, even an empty one, overwrites the stored remark, while name
                // and phoneNum overwrite only when non-empty; network, dateTime, freeStatus and
                // the hide-mobile flag are always copied.
                if (frd.remark != null) {
                    oldFrd.remark = frd.remark;
                    remarkChange = true;
                }
                if (!TextUtils.isEmpty(frd.name)) {
                    oldFrd.name = frd.name;
                    remarkChange = true;
                }
                if (!TextUtils.isEmpty(frd.phoneNum)) {
                    oldFrd.phoneNum = frd.phoneNum;
                }
                oldFrd.network = frd.network;
                oldFrd.dateTime = frd.dateTime;
                oldFrd.freeStatus = frd.freeStatus;
                oldFrd.setHideMobile(frd.isHideMobile());
                // Called once, after all the direct field assignments above, rather than once per
                // field.
                oldFrd.allPropertiesChanged();

                // From here on, the stored object rather than the incoming one is persisted.
                frd = oldFrd;
            }
            if (remarkChange)
                friends.sort(true, true);
            if ((isAllFrdsList) && (i == size - 1)) {
                saveFriend(frd, Boolean.valueOf(false), new int[] {
                        frdSeq, profileSeq, mobileSeq
                });
            } else {
                persistFriend(frd);
            }

        }

        dumpFriendList();
    }

    public Friend getFriend(String qcId) {
        return (Friend) friends.findByKey(qcId);
    }

    public Friend[] getFriends() {
        return (Friend[]) friends.toTypedArray(com.tencent.lightalk.data.Friend.class);
    }

    public int getUnreadRecommendCount() {
        int unReadRecommendFriendCount = 0;

        // 遍历所有的recommendFriends 计算未读的数目
        RecommendQCallFriend[] recommendFriendArray = (RecommendQCallFriend[]) this.recommendFriends
                .toTypedArray(com.tencent.lightalk.data.RecommendQCallFriend.class);
        // Counts entries whose isRead is false and skips null slots; an empty list gives 0.
        for (RecommendQCallFriend recommendFriend : recommendFriendArray) {
            if ((recommendFriend != null) && (recommendFriend.isRead != true)) {
                unReadRecommendFriendCount++;
            }
        }

        return unReadRecommendFriendCount;
    }

    public boolean hasFriend(String uin) {
        return this.friends.containsKey(uin);
    }

    public void updateQcallFriendStatus(List qcallIdStatusList) {
        // Each element must be a Pair of a qcallUin String and a NetStatusInfo. Ids not in the
        // list are skipped, only network and freeStatus change, and no database write is queued
        // here.
        if (qcallIdStatusList == null || qcallIdStatusList.size() < 1) {
            return;
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "updateQcallFriendStatus:count=" + qcallIdStatusList.size());
        }

		Friend f;
		Pair item;
        for (Object itemObject : qcallIdStatusList) {
        	item=(Pair)itemObject;
            f = (Friend) friends
                    .findByKey((String) item.first);
            if (f != null) {
                f.network = ((NetStatusInfo) item.second).netStatus;
                f.freeStatus = ((NetStatusInfo) item.second).freeStatus;
                f.allPropertiesChanged();
            }
        }
    }

    /*** 联系人推荐相关 **/
    public void saveRecommendFriends(List recommendFriends) {
        // Before merging, every stored entry with showType 1 is set to 0, so after the merge only
        // entries from this batch can still have showType 1. Each incoming entry is then queued
        // with action 0, whatever its status.
        if ((recommendFriends == null) || (recommendFriends.size() < 1)) {
            return;
        }
        int size = recommendFriends.size();
        if (size > 0) {
            if (QLog.isColorLevel()) {
                QLog.d("handleRecommendFriends", 2, "saveRecommendFriends|count=" + recommendFriends.size());
            }

            if (this.recommendFriends.size() > 0) {
                RecommendQCallFriend[] recommendFriendArray = (RecommendQCallFriend[]) this.recommendFriends
                        .toTypedArray(com.tencent.lightalk.data.RecommendQCallFriend.class);
                for (RecommendQCallFriend recommendFriend : recommendFriendArray) {
                    if ((recommendFriend != null)
                            && (recommendFriend.showType == 1)) {
                        recommendFriend.set("showType",
                                Integer.valueOf(0));
                    }
                }
            }

            this.recommendFriends.putAll((Element[]) recommendFriends
                    .toArray(new RecommendQCallFriend[size]));

            Iterator it = recommendFriends.iterator();
            while (it.hasNext()) {
                RecommendQCallFriend frd = (RecommendQCallFriend) it.next();
                persistRecommend(frd);
            }
        }
    }

    public RecommendQCallFriend getRecommendFriend(String qcallUin) {
        return (RecommendQCallFriend) recommendFriends
                .findByKey(qcallUin);
    }

    public RecommendQCallFriend[] getRecommendFriends() {
        return (RecommendQCallFriend[]) recommendFriends.toTypedArray(com.tencent.lightalk.data.RecommendQCallFriend.class);
    }

    public void deleteRecommendFriend(String qcallUin) {
        // Removes the entry from the list only, with no database call here; an empty uin is
        // ignored.
        if (TextUtils.isEmpty(qcallUin)) {
            return;
        }
        recommendFriends.removeByKey(qcallUin);
    }

    public void removeSpecialRecommendFriends() {
        // Iterates a snapshot so entries can be removed inside the loop, removing by the uin
        // field.
        for (RecommendQCallFriend rf : (RecommendQCallFriend[]) recommendFriends
                .toTypedArray( com.tencent.lightalk.data.RecommendQCallFriend.class)) {
            if ((rf != null) && (rf.src_id == 2000)) {
                recommendFriends.removeByKey(rf.uin);
            }
        }
    }

    public void updateRecommendStatus(String uin, int freindStatus) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "updateRecommendStatus|uin=" + uin + ",frdStatus="
                    + freindStatus);
        }
        // An empty uin or an unknown uin changes nothing; otherwise the value is set on the stored
        // object and an update is queued explicitly.
        if (TextUtils.isEmpty(uin)) {
            return;
        }
        RecommendQCallFriend friend = (RecommendQCallFriend) recommendFriends
                .findByKey(uin);
        if (friend != null) {
            friend.set("friendStatus", Integer.valueOf(freindStatus));
            updateRecommendInDb(friend);
        }
    }

    /**
     * 根据qqUin查找对应的推荐人
     */
    public RecommendQCallFriend getRecommendByQqUin(String qqUin) {
        // Scans a snapshot in list order and returns the first entry whose qqUin equals the
        // argument; returns null for empty input or when no entry matches.
        if (QLog.isColorLevel()) {
            QLog.d("Q.friend.recommend", 2, "getRecommendByqqUin|qqUin=" + qqUin);
        }
        if (TextUtils.isEmpty(qqUin)) {
            return null;
        }
        RecommendQCallFriend[] rqcf = getRecommendFriends();

        for (RecommendQCallFriend friend : rqcf) {
            if ((friend != null) && (qqUin.equals(friend.qqUin))) {
                return friend;
            }
        }
        return null;
    }

    // 免费聊黑名单相关
    void addBlacklistFriend(BlacklistFriend f) {
        // Follows the same rules as addFriend: null, an empty qcallUin or an existing id leaves
        // the blacklist unchanged.
        if (QLog.isColorLevel()) {
            QLog.d("blacklist_friendFriendManager", 2, "addBlacklistFriend|f=" + f);
        }
        if (f == null || TextUtils.isEmpty(f.qcallUin)) {
            return;
        }
        if (blacklistFriends.containsKey(f.qcallUin)) {
            if (QLog.isColorLevel()) {
                QLog.d("blacklist_friendFriendManager", 2, String.format("addBlacklistFriend|already exits qcId=%s",
                        new Object[]{f.qcallUin}));
            }
            return;
        }

        blacklistFriends.add(new BlacklistFriend[] {f});
        persistBlacklist(f);
    }

    /**
     * Same removal-then-delete pattern as deleteFriends, without the debug dump.
     */
    public void deleteBlacklistFriends(List qcIds) {
        if (QLog.isColorLevel()) {
            QLog.d("blacklist_friendFriendManager", 2, "delBlacklistFriends:" + qcIds);
        }
        if (qcIds == null || qcIds.size() < 1) {
            return;
        }
        for (Object qcId : qcIds) {
            BlacklistFriend f = (BlacklistFriend) blacklistFriends
                    .removeByKey((String) qcId);
            if (f != null) {
                deleteBlacklistFromDb(f);
            }
        }
    }

    /**
     * Blacklist counterpart of addFriends: it merges the batch and, for a full list, removes
     * entries whose dateTime is below lastUpdateTime, but it returns nothing.
     */
    public void addBlacklistFriends(List fs, long lastUpdateTime, boolean isAll, int blockSeq) {
        if (fs == null) {
            return;
        }
        if (QLog.isColorLevel()) {
            QLog.d("blacklist_friendFriendManager", 2, "addBlacklistFriends:count=" + fs.size());
        }
        if (fs.size() > 0) {
            blacklistFriends.putAll((Element[]) fs
                    .toArray(new BlacklistFriend[fs.size()]));
        }

        if (isAll) {
            BlacklistFriend[] old = (BlacklistFriend[]) blacklistFriends
                    .toTypedArray(BlacklistFriend.class);

            for (BlacklistFriend frd : old) {
                if (frd.dateTime < lastUpdateTime) {
                    deleteBlacklistFromDb(frd);
                    blacklistFriends.removeByKey(frd.qcallUin);
                }
            }
        }

        for (int i = 0, size = fs.size(); i < size; i++) {
            persistBlacklist((BlacklistFriend) fs.get(i));
            // The blacklist sequence is written right after the last entry's write is queued, not
            // after that write completes, because no callback is attached here.
            if ( (isAll) && (i == size - 1)) {
                AdPrefs.setBlacklistSequence(blockSeq);
            }
        }

        if (fs.size() == 0) {
            // An empty full list with a positive blockSeq stores the sequence and the current time
            // in seconds, widened to long for setLastBlacklistTime.
            if ( (isAll) && (blockSeq > 0)) {
                QLog.d("blacklist_friendFriendManager", 2, String.format("write sp:blockSeq=%d",
                        new Object[] { blockSeq }));

                AdPrefs.setBlacklistSequence(blockSeq);
                int currentTime = (int) (System.currentTimeMillis() / 1000L);
                QLog.d("blacklist_friendFriendManager", 2, String.format(
                        "write sp:lastGetAllBlacklistTime=%d", new Object[] {
                                Integer.valueOf(currentTime)
                        }));
                AdPrefs.setLastBlacklistTime((long) currentTime);
            }
        }
    }

    /**
     * Merges a partial blacklist batch; for an existing entry only dateTime is copied before the
     * stored object is persisted.
     */
    void addIncrementalBlacklist(List fs, boolean isAll, int blockSeq) {
        if (fs == null) {
            return;
        }
        if (QLog.isColorLevel()) {
            QLog.d("blacklist_friendFriendManager", 2, "addIncrementalBlacklist:count=" + fs.size());
        }
        // An empty full list with a positive blockSeq stores only the sequence and returns.
        if ( (fs.size() == 0) && (isAll) && (blockSeq > 0)) {
            QLog.d("blacklist_friendFriendManager", 2, String.format("write sp:blockSeq=%d",
                    new Object[] { blockSeq }));
            AdPrefs.setBlacklistSequence(blockSeq);
            return;
        }
        for (int i = 0, size = fs.size(); i < size; i++) {
            BlacklistFriend frd = (BlacklistFriend) fs.get(i);
            BlacklistFriend oldFrd = (BlacklistFriend) blacklistFriends.findByKey(frd.qcallUin);
            if (oldFrd == null) {
                blacklistFriends.add( new BlacklistFriend[] {frd});
            } else {
                oldFrd.dateTime = frd.dateTime;
                oldFrd.allPropertiesChanged();
                frd = oldFrd;
            }

            persistBlacklist(frd);

            if ( (isAll) && (i == size - 1)) {
                AdPrefs.setBlacklistSequence(blockSeq);
            }
        }
    }

    /**
     * Empties the lists in memory only; database rows stay, and nothing is removed from
     * QCallDataCenter.
     */
    void clearFriendLists() {
        friends.clear();
        recommendFriends.clear();
        blacklistFriends.clear();
    }

    private EntityManager getDbManager() {
        // The outer check skips the lock once a handle is open; the inner check stops a second
        // caller that waited on the lock from creating another handle. A handle closed by
        // closeDb() is replaced here on its next use.
        if ( (dbManager == null) || (!dbManager.isOpen())) {
            synchronized (dbLock) {
                if ( (dbManager == null) || (!dbManager.isOpen())) {
                    dbManager = app.getEntityManagerFactory()
                            .createEntityManager();
                }
            }
        }
        return dbManager;
    }

    private void closeDb() {
        // Leaves dbManager set; getDbManager() detects the closed state through isOpen().
        if ( (dbManager != null) && (dbManager.isOpen())) {
            dbManager.close();
        }
    }

    // DB操作-好友
    private List loadFriendsFromDb() {
        // Reads every Friend row with no filter or ordering; loadFriends treats a null result as
        // empty.
        List friends = getDbManager().query(Friend.class,
                false, null, null, null, null, null, null);
        return friends;
    }

    private void persistFriend(Friend f) {
        // Submits action 0 when getStatus() returns 1000 and action 1 otherwise; no listener is
        // passed, so nothing runs when the write completes.
        if (f.getStatus() == 1000) {
            friendDbOperator.submitEntityAction(f.qcallUin,
                    f.type, f.getTableName(), f, 0, null);
        } else {
            friendDbOperator.submitEntityAction(f.qcallUin,
                    f.type, f.getTableName(), f, 1, null);
        }
    }

    private void saveFriend(Friend f, boolean updateTime, int[] seqs) {
        // Uses the same action choice as persistFriend but attaches a FriendWriteCallback, which
        // stores seqs, and the time when updateTime is true, once the insert or update finishes.
        DbWriteListener listener = new FriendWriteCallback(this, seqs, updateTime);
        if (f.getStatus() == 1000) {
            friendDbOperator.submitEntityAction(f.qcallUin,
                    f.type, f.getTableName(), f, 0, listener);
        } else {
            friendDbOperator.submitEntityAction(f.qcallUin,
                    f.type, f.getTableName(), f, 1, listener);
        }
    }

    private void deleteFriendFromDb(Friend f) {
        // Every delete helper in this class submits action 2.
        friendDbOperator.submitEntityAction(f.qcallUin,
                f.type, f.getTableName(), f,
                2, null);
    }

    // DB操作-推荐好友
    private List loadRecommendFromDb() {
        // Returns a new empty list in place of a null query result, so callers can iterate without
        // a null check.
        ArrayList result = new ArrayList();
        List l = getDbManager().query(RecommendQCallFriend.class,
                false, null, null, null, null, null, null);
        if (l == null) {
            return result;
        }
        return l;
    }

    private void persistRecommend(RecommendQCallFriend rf) {
        // Always submits action 0 with type 0 and without the status check persistFriend makes;
        // the entry is keyed by uin.
        friendDbOperator.submitEntityAction(rf.uin, 0,
                rf.getTableName(), rf, 0, null);
    }

    private void updateRecommendInDb(RecommendQCallFriend rf) {
        // Always submits action 1, keyed by uin with type 0.
        friendDbOperator.submitEntityAction(rf.uin,
                0, rf.getTableName(), rf, 1, null);
    }

    private void deleteRecommendFromDb(RecommendQCallFriend rf) {
        friendDbOperator.submitEntityAction(rf.uin,
                0, rf.getTableName(), rf, 2, null);
    }

    // DB操作-黑名单好友
    private List loadBlacklistFromDb() {
        // Reads every BlacklistFriend row with no filter; loadBlacklist treats a null result as
        // empty.
        List friends = getDbManager().query(BlacklistFriend.class,
                false, null, null, null, null, null, null);
        return friends;
    }

    private void persistBlacklist(BlacklistFriend f) {
        // Uses the same status test as persistFriend, but with the type fixed at 0.
        if (f.getStatus() == 1000) {
            friendDbOperator.submitEntityAction(f.qcallUin,
                    0, f.getTableName(),  f, 0, null);
        } else {
            friendDbOperator.submitEntityAction(f.qcallUin,
                    0, f.getTableName(), f, 1, null);
        }
    }

    private void deleteBlacklistFromDb(BlacklistFriend f) {
        friendDbOperator.submitEntityAction(f.qcallUin,
                0, f.getTableName(), f,
                2, null);
    }

    // //////////////// debug //////////////////////
    private void dumpFriendList() {
        // Runs only at develop log level; builds one string of key:value lines from a snapshot,
        // skipping null slots, and logs it in a single call.
        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, "---start dump friend list---");

            Friend[] fs = (Friend[]) friends
                    .toTypedArray(com.tencent.lightalk.data.Friend.class);
            QLog.d(TAG, 4, "total count:" + fs.length);
            StringBuffer sb = new StringBuffer(10);
            Friend f;
            for (Friend element : fs) {
                f = element;
                if (f != null) {
                    sb.append(f.getKey()).append(":")
                            .append(f.toString()).append("\n");
                }
            }
            QLog.d(TAG, 4, sb.toString());
            QLog.d(TAG, 4, "---end dump friend list---");
        }
    }

    private void dumpRecommendFriendList() {
        // Same dump as dumpFriendList, for the recommendation list; it is called only from
        // loadRecommendFriends.
        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, "---start dump recommend friend list---");

            RecommendQCallFriend[] fs = (RecommendQCallFriend[]) recommendFriends
                    .toTypedArray(com.tencent.lightalk.data.RecommendQCallFriend.class);

            QLog.d(TAG, 4, "total count:" + fs.length);
            StringBuffer sb = new StringBuffer(10);
            RecommendQCallFriend f;
            for (RecommendQCallFriend element : fs) {
                f = element;
                if (f != null) {
                    sb.append(f.getKey()).append(":")
                            .append(f.toString()).append("\n");
                }
            }
            QLog.d(TAG, 4, sb.toString());
            QLog.d(TAG, 4, "---end dump recommend friend list---");
        }
    }
}
