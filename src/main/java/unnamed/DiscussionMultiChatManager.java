/*
 * Keeps discussions and their members in memory, reads them from the entity database, and
 * publishes both lists to QCallDataCenter under "key_discission_list" and "key_discission_member".
 * Discussions sit in a SyncableListMap keyed by discussion uin string. Members sit in a
 * SyncableGroupList grouped by the numeric conference uin. After loading, this object listens on
 * both lists, and onDataChanged turns each event type into a queued entity or SQL action on the
 * ContactStore. stop() loads and publishes. start() closes the database and empties the lists.
 * Nickname summaries and the seq getters and setters read the same in-memory discussions.
 */
package unnamed;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.DataChangeListener;
import com.tencent.datasync.Element;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableGroupList;
import com.tencent.datasync.SyncableListMap;
import com.tencent.datasync.SyncableObserver;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.UinWrapGroup;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.utils.FriendSortUtils;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class DiscussionMultiChatManager implements SyncableObserver, DataChangeListener {

    private static final String TAG = "DiscussionMultiChatManager";
    private QCallApplication app;
    /**
     * Write queue for persistence: every insert, update and delete from onDataChanged goes through
     * it, not through db directly.
     */
    private ContactStore cacheManager;
    /**
     * Opened lazily by getDb and closed by closeDb; only loadFromDb reads through it.
     */
    private EntityManager db;
    /**
     * Guards creation of db in getDb so concurrent callers do not each open an EntityManager.
     */
    private final Object dbLock = new Object();

    private final SyncableListMap discussions;
    /**
     * getMember and findMember look elements up by the string discussionUin + memberUin + type, so
     * they rely on DiscussionMember.getKey building that same concatenation.
     */
    private final SyncableGroupList discussionMembers;


    /**
     * The lists start empty and nothing is read from the database until stop() runs loadFromDb.
     */
    public DiscussionMultiChatManager(QCallApplication app) {
        this.app = app;
        discussions = new SyncableListMap(Discussion.ElementComparator.class);
        discussionMembers = new SyncableGroupList(UinWrapGroup.GroupIdComparator.class, DiscussionMember.ElementComparator.class);
        cacheManager = (ContactStore)app.getAppController().getManager(3);
    }

    /**
     * Only logs; the lists held in the final fields are never swapped.
     */
    @Override
    public void onSyncableReplaced(String rootKey, Syncable oldValue, Syncable value) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, String.format("DiscussionMultiChatManager4QCall onRootDataChanged|rootKey=%s,oldValue=%s,value=%s", rootKey, oldValue, value));
        }
    }

    /**
     * Reloads both lists from the database, attaches this listener, and publishes them to the data
     * center.
     */
    @Override
    public void stop() {
        loadFromDb();
    }

    /**
     * Closes the database and empties the discussion list; the member list is not emptied element
     * by element, and bumpVersion is called on it instead.
     */
    @Override
    public void start() {
        closeDb();
        discussions.clear();
        discussionMembers.bumpVersion();
    }

    @Override
    public void onDataChanged(DataChangeEvent dataChangeEvent) {
        Syncable source = dataChangeEvent.getSource();
        // A null source gives "", which matches neither key, so the event is ignored.
        String name = source != null ? source.getName() : "";
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "onDataChanged|name:" + name + ",type : " + dataChangeEvent.getType());
        }

        if ("key_discission_list".equals(name)) {
            switch (dataChangeEvent.getType()) {
                case 2:
                case 4:
                // Types 2, 4 and 15 go through updateDiscussion, which picks action code 0 or 1
                // from the element's status.
                case 15:
                    Element[] elements = dataChangeEvent.getElements();
                    // A null or empty element array ends the case before flushQueue, so nothing is
                    // flushed for it.
                    if (elements == null || elements.length < 1) {
                        break;
                    }
                    for (Element element : elements) {
                        if (element instanceof Discussion) {
                            updateDiscussion((Discussion) element);
                        }
                    }
                    // Flushed once, after every Discussion in the event has been queued.
                    cacheManager.flushQueue();
                    break;
                // Type 3 queues each Discussion with action code 2 through saveDiscussion; this
                // branch does not call flushQueue.
                case 3:
                    elements = dataChangeEvent.getElements();
                    if (elements == null || elements.length < 1) {
                        break;
                    }
                    for (Element element : elements) {
                        if (element instanceof Discussion) {
                            saveDiscussion((Discussion) element);
                        }
                    }
                    break;
            }
        } else if ("key_discission_member".equals(name)) {
            switch (dataChangeEvent.getType()) {
                case 10:
                case 12:
                // Types 10, 12 and 14 queue each DiscussionMember through updateMember; this case
                // does not flush either.
                case 14:
                    Element[] elements = dataChangeEvent.getElements();
                    if (elements != null && elements.length >= 1) {
                        for (Element element : elements) {
                            if (element instanceof DiscussionMember) {
                                updateMember((DiscussionMember) element);
                            }
                        }
                    }
                    break;
                // Type 11 deletes the database rows of each removed member.
                case 11:
                    elements = dataChangeEvent.getElements();
                    if (elements == null || elements.length < 1) {
                        break;
                    }
                    DiscussionMember delete;
                    for (Element element : elements) {
                        if (element instanceof DiscussionMember) {
                            delete = (DiscussionMember) element;
                            if (QLog.isColorLevel()) {
                                QLog.i(TAG, 2, "delete discussionuin : " + delete.discussionuin
                                        + ", delete : " + delete.memberuin + ", type : " + delete.type);
                            }
                            // The WHERE clause matches on the three columns that make up the
                            // member key, and the key string itself is passed as the reason
                            // argument.
                            removeRecords(delete.getKey(), 0, delete.getTableName(), "discussionuin=? and memberuin=? and type=?", new String[]{String.valueOf(delete.discussionuin), String.valueOf(delete.memberuin), String.valueOf(delete.type)}, null);
                        }
                    }
                    cacheManager.flushQueue();
                    break;
            }
        }
    }

    /**
     * Returns a fixed-size list backed by the group's array when the group has members, otherwise
     * a new empty ArrayList; the string uin is parsed to the numeric group id.
     */
    public List getMembers(String discussionUin) {
        List<DiscussionMember> list = new ArrayList();
        DiscussionMember[] discussionMembers1 = null;
        if (this.discussionMembers != null) {
            discussionMembers1 = (DiscussionMember[]) this.discussionMembers.getElementsOfGroup(
                    AccountUtil.parseUin(discussionUin), DiscussionMember.class);
        }
        return discussionMembers1 != null ? Arrays.asList(discussionMembers1) : list;
    }

    /**
     * Builds a display summary of member nicknames. After sorting by name, the discussion owner
     * goes first, other members follow while the running width is 30 or less, and the current user
     * is added last if room is left. Each separator counts as 3 width units. Example: sorted [B
     * width 4, owner O width 4, me]. B gives "B" with len 4. O is inserted in front, giving "O、B"
     * and len 11. Me is held back, and since 11 ≤ 30 the result is "O、B、Me".
     */
    public String getMemberNicknames(Discussion discussionInfo) {
        if (discussionInfo == null) {
            return null;
        }
        List members = getMembers(discussionInfo.discussionuin);
        // Returns null both when the discussion is null and when it has no members.
        if (members == null || members.size() < 1) {
            return null;
        }
        Collections.sort(members, FriendSortUtils.NAME_COMPARATOR);
        DiscussionMember owner = null;
        String myUin = QCallApplication.getInstance().getAccountId();
        StringBuilder sb = new StringBuilder();
        int len = 0;
        for (int i = 0; i < members.size(); i++) {
            DiscussionMember member = (DiscussionMember) members.get(i);
            // Members with a null nickname are skipped entirely, so if every nickname is null the
            // result is "".
            if (!(member == null || member.membernickname == null)) {
                int width;
                // The current-user check comes before the owner check, so when the current user
                // owns the discussion their name is still placed last, not first.
                if (member.memberuin.equals(myUin)) {
                    owner = member;
                } else if (member.memberuin.equals(discussionInfo.owneruin)) {
                    width = AccountNameUtils.getDisplayLength(member.membernickname);
                    if (sb.length() > 0) {
                        sb.insert(0, member.membernickname + "、");
                        len += 3;
                    } else {
                        sb.insert(0, member.membernickname);
                    }
                    len += width;
                } else {
                    width = AccountNameUtils.getDisplayLength(member.membernickname);
                    // The limit is checked before appending, so one name can push len past 30. For
                    // example, at len 28 a name of width 6 is still added, giving 37.
                    if (len <= 30) {
                        if (sb.length() > 0) {
                            sb.append("、");
                            len += 3;
                        }
                        sb.append(member.membernickname);
                        len += width;
                    }
                }
            }
        }
        if (owner != null) {
            // When the current user is the only member, their name is used regardless of width.
            if (members.size() == 1) {
                sb.append(owner.membernickname);
            } else if (len <= 30) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(owner.membernickname);
            }
        }
        return sb.toString();
    }

    /**
     * Clears both lists, then reads every Discussion row and creates one member group per
     * discussion, keyed by getConfUinLong. It adds the discussions, then reads every
     * DiscussionMember row and adds them group by group. Listeners are attached and both lists are
     * published only after the rows have been added, so loading does not reach onDataChanged
     * through a listener attached here.
     */
    private void loadFromDb() {
        int i;
        discussions.clear();
        discussionMembers.bumpVersion();
        // All-null arguments mean no selection, grouping, ordering or limit, so the whole table is
        // read.
        List<Discussion> discussionInfos = getDb().query(Discussion.class, false, null, null, null, null, null, null);
        if (discussionInfos != null) {
            i = discussionInfos.size();
        } else {
            i = 0;
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "init discussionInfos from DB, count=" + i);
        }
        if (i > 0) {
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 2, "init discussionInfos from DB, teams=" + discussionInfos);
            }
            // Groups are created before any member is added, so members loaded below find their
            // group in place.
            UinWrapGroup[] uinWrapGroups = new UinWrapGroup[discussionInfos.size()];
            for (int j = 0; j < i; j++) {
                Discussion discussionInfo = discussionInfos.get(j);
                uinWrapGroups[j] = new UinWrapGroup(discussionInfo.discussionuin, discussionInfo.getConfUinLong());
            }
            discussionMembers.addGroups(uinWrapGroups);
            discussions.add((Element[]) discussionInfos.toArray(new Discussion[discussionInfos.size()]));
        }
        List<DiscussionMember> discussionMemberInfos = getDb().query(DiscussionMember.class, false, null, null, null, null, null, null);
        if (discussionMemberInfos != null) {
            i = discussionMemberInfos.size();
        } else {
            i = 0;
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "init DiscussionMemberInfo from DB, count=" + i);
        }
        if (i > 0) {
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 2, "init DiscussionMemberInfo from DB, member=" + discussionMemberInfos);
            }
            groupMembersByConf(discussionMemberInfos);
        }
        discussions.addDataChangeListener(this);
        discussionMembers.addDataChangeListener(this);
        QCallDataCenter.getInstance().putData("key_discission_list", discussions);
        QCallDataCenter.getInstance().putData("key_discission_member", discussionMembers);
    }

    /**
     * Buckets members by conference uin in a LinkedHashMap, which keeps first-seen order, then
     * adds each bucket with a single addElements call. Example: members with conf ids 5, 7, 5
     * become {5:[m1,m3], 7:[m2]}, which takes two calls.
     */
    private void groupMembersByConf(List discussionMemberInfos) {
        LinkedHashMap linkedHashMap = new LinkedHashMap(7);
        Iterator it = discussionMemberInfos.iterator();
        while (it.hasNext()) {
            DiscussionMember member = (DiscussionMember) it.next();
            List list = (List) linkedHashMap.get(Long.valueOf(member.getConfUinLong()));
            if (list == null) {
                list = new ArrayList();
                linkedHashMap.put(Long.valueOf(member.getConfUinLong()), list);
            }
            list.add(member);
        }
        Iterator it2 = linkedHashMap.keySet().iterator();
        while (it2.hasNext()) {
            Long key = (Long) it2.next();
            List list2 = (List) linkedHashMap.get(key);
            discussionMembers.addElements(key.longValue(), (Element[]) list2.toArray(new DiscussionMember[list2.size()]));
        }
    }

    public Discussion getDiscussion(String discussionUin) {
        return (Discussion) discussions.findByKey(discussionUin);
    }

    /**
     * Unlike getDiscussion, this removes the discussion from the list and returns it.
     */
    Discussion findDiscussion(String discussionUin) {
        return (Discussion) discussions.removeByKey(discussionUin);
    }

    DiscussionMember getMember(String discussionUin, String memberUin, int type) {
        return (DiscussionMember) discussionMembers.getElementByKey(
                discussionUin + memberUin + type);
    }

    /**
     * Removes the member from the group list and returns it, using the same concatenated key as
     * getMember.
     */
    DiscussionMember findMember(String discussionUin, String memberUin, int type) {
        return (DiscussionMember) discussionMembers.removeElementByKey(
                discussionUin + memberUin + type);
    }

    /**
     * Ignores a null discussion or one without a uin, since the uin is the list key.
     */
    void addDiscussion(Discussion discussionInfo) {
        if (discussionInfo != null && discussionInfo.discussionuin != null) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "addDiscussion|discussionInfo =" + discussionInfo);
            }
            discussions.putAll(new Discussion[]{discussionInfo});
        }
    }

    /**
     * Removes each member of the group by key, then the group itself. The entry in discussions is
     * not touched. When getElementsOfGroup returns null, the group is left in place.
     */
    public void removeDiscussion(String discussionUin) {
        long confUin = AccountUtil.parseUin(discussionUin);
        DiscussionMember[] members = (DiscussionMember[]) discussionMembers.getElementsOfGroup(confUin, DiscussionMember.class);
        if (members != null) {
            for (DiscussionMember member : members) {
                discussionMembers.removeElementByKey(member.getKey());
            }
            discussionMembers.removeGroupById(confUin);
        }
    }

    /**
     * Merges a synced member list into the group, then prunes earlier members by time. A null list
     * does nothing. An empty list adds no group or members, but earlier members are still pruned.
     * Example: syncTime 200 with earlier members at dateTime 150 and 250 removes the first and
     * keeps the second.
     */
    void addTeamMembers(String discussionUin, List<DiscussionMember> discussionMemberList, long syncTime) {
        if (discussionMemberList != null) {
            int count = discussionMemberList.size();
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, String.format("addTeamMembers|confUin=%s,time=%s,discussion members count=%s", discussionUin, syncTime, count));
            }
            long teamId = AccountUtil.parseUin(discussionUin);
            // Taken before the new members are added, so it holds only members present before this
            // call.
            DiscussionMember[] lastTeamMembers = (DiscussionMember[]) discussionMembers.getElementsOfGroup(teamId, DiscussionMember.class);
            if (count > 0) {
                discussionMembers.addGroups(new UinWrapGroup[]{new UinWrapGroup(discussionUin, teamId)});
                discussionMembers.addElements(teamId, (Element[]) discussionMemberList.toArray(new DiscussionMember[count]));
            }
            if (lastTeamMembers != null) {
                for (DiscussionMember lastTeamMember : lastTeamMembers) {
                    if (lastTeamMember.dateTime < syncTime) {
                        discussionMembers.removeElementByKey(lastTeamMember.getKey());
                    }
                }
                dumpDiscussionMembers();
            }
        }
    }

    /**
     * Creates the group only if it is missing, then adds members one at a time; every list element
     * is cast to DiscussionMember.
     */
    public void addMembers(String discussionUin, List discussionMemberList) {
        long confUin = AccountUtil.parseUin(discussionUin);
        if (((UinWrapGroup) discussionMembers.getGroupById(confUin)) == null) {
            discussionMembers.addGroups(new UinWrapGroup[]{new UinWrapGroup(discussionUin, confUin)});
        }
        Iterator it = discussionMemberList.iterator();
        while (it.hasNext()) {
            discussionMembers.addElements(confUin, new DiscussionMember[]{(DiscussionMember) it.next()});
        }
    }

    private void dumpDiscussionInfos() {
        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, "---start dump DiscussionInfo list---");
            Discussion[] discussions1 = (Discussion[]) discussions.toTypedArray(Discussion.class);
            QLog.d(TAG, 4, "total count:" + discussions1.length);
            StringBuffer sb = new StringBuffer(10);
            for (Discussion discussionInfo : discussions1) {
                sb.append(discussionInfo).append("\n");
            }
            QLog.d(TAG, 4, sb.toString());
            QLog.d(TAG, 4, "---end dump DiscussionInfo list---");
        }
    }

    /**
     * Runs only at develop log level and walks every member across all groups; a null enumeration
     * is treated as empty.
     */
    private void dumpDiscussionMembers() {
        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, "---start dump all DiscussionMember---");
            Enumeration en = discussionMembers.getElementEnumeration();
            int count = 0;
            StringBuffer sb = new StringBuffer(10);
            while (en != null && en.hasMoreElements()) {
                Element temp = (Element) en.nextElement();
                count++;
                sb.append(temp).append("\n");
            }
            QLog.d(TAG, 4, "total count:" + count);
            QLog.d(TAG, 4, sb.toString());
            QLog.d(TAG, 4, "---end dump DiscussionMember list---");
        }
    }

    /**
     * The three seq getters return -1 when no discussion has that uin.
     */
    public long getMaxSeq(String discussionUin) {
        Discussion discussionInfo = getDiscussion(discussionUin);
        return discussionInfo != null ? discussionInfo.maxSeq : -1;
    }

    public long getMinSeq(String discussionUin) {
        Discussion discussionInfo = getDiscussion(discussionUin);
        return discussionInfo != null ? discussionInfo.minSeq : -1;
    }

    public long getCurSeq(String discussionUin) {
        Discussion discussionInfo = getDiscussion(discussionUin);
        return discussionInfo != null ? discussionInfo.curSeq : -1;
    }

    /**
     * The seq setters do nothing for an unknown uin and write through set() with the column name
     * instead of assigning the field.
     */
    public void setMaxSeq(String discussionUin, long maxSeq) {
        Discussion discussionInfo = getDiscussion(discussionUin);
        if (discussionInfo != null) {
            discussionInfo.set("maxSeq", Long.valueOf(maxSeq));
        }
    }

    public void setMinSeq(String discussionUin, long minSeq) {
        Discussion discussionInfo = getDiscussion(discussionUin);
        if (discussionInfo != null) {
            discussionInfo.set("minSeq", Long.valueOf(minSeq));
        }
    }

    public void setCurSeq(String discussionUin, long curSeq) {
        Discussion discussionInfo = getDiscussion(discussionUin);
        if (discussionInfo != null) {
            discussionInfo.set("curSeq", Long.valueOf(curSeq));
        }
    }

    /**
     * Queues an SQL-level delete, action code 3, matching condition and args against tableName.
     */
    protected void removeRecords(String reason, int pageFrom, String tableName, String condition, String[] args, DbWriteListener writeListener) {
        cacheManager.submitSqlAction(reason, pageFrom, tableName, condition, args, 3, writeListener);
    }

    private void saveDiscussion(Discussion discussionInfo) {
        cacheManager.submitEntityAction(discussionInfo.getKey(), 0, discussionInfo.getTableName(), discussionInfo, 2, null);
    }

    private void saveMember(DiscussionMember member) {
        cacheManager.submitEntityAction(member.getKey(), 0, member.getTableName(), member, 2, null);
    }

    /**
     * Status 1000 selects action code 0, and any other status selects 1; updateMember applies the
     * same rule to members.
     */
    private void updateDiscussion(Discussion discussionInfo) {
        if (discussionInfo.getStatus() == 1000) {
            cacheManager.submitEntityAction(discussionInfo.getKey(), 0, discussionInfo.getTableName(), discussionInfo, 0, null);
        } else {
            cacheManager.submitEntityAction(discussionInfo.getKey(), 0, discussionInfo.getTableName(), discussionInfo, 1, null);
        }
    }

    private void updateMember(DiscussionMember member) {
        if (member.getStatus() == 1000) {
            cacheManager.submitEntityAction(member.getKey(), 0, member.getTableName(), member, 0, null);
        } else {
            cacheManager.submitEntityAction(member.getKey(), 0, member.getTableName(), member, 1, null);
        }
    }

    /**
     * The first check avoids locking once db is open. The second, inside the lock, ensures only
     * one caller creates a new EntityManager. A closed db is replaced, not reopened.
     */
    private EntityManager getDb() {
        if (db == null || !db.isOpen()) {
            synchronized (dbLock) {
                if (db == null || !db.isOpen()) {
                    db = app.getEntityManagerFactory().createEntityManager();
                }
            }
        }
        return db;
    }

    /**
     * Leaves the db field set; because isOpen is then false, the next getDb creates a new
     * EntityManager.
     */
    private void closeDb() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
