/*
 * Keeps discussions and their members in memory for lookups. updateDiscussions and updateMembers
 * each clear a ConcurrentHashMap and refill it, keyed by discussion uin or by
 * "discussionUin.memberUin". They then copy the map's values into a list under the shared lock.
 * Readers either look up a map or scan a list, so list order follows the map's iteration order,
 * not the input order. release closes the EntityManager opened in the constructor.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class DiscussionCache implements LifecycleCallback {
    private static final String TAG = DiscussionCache.class.getSimpleName();
    private QCallApplication app;
    private EntityManager persistence;
    private final ConcurrentHashMap discussionMap;
    private final ArrayList discussionList;
    private final ArrayList memberList;
    private final ConcurrentHashMap memberMap;
    /**
     * Held while memberList or discussionList is rebuilt, and while getMembers, getMemberCount and
     * getMember read.
     */
    private ReentrantLock lock = new ReentrantLock();

    public DiscussionCache(QCallApplication application) {
        this.app = application;
        this.persistence = application.getEntityManagerFactory().createEntityManager();
        this.discussionMap = new ConcurrentHashMap();
        this.discussionList = new ArrayList();
        this.memberList = new ArrayList();
        this.memberMap = new ConcurrentHashMap();
    }

    /**
     * Closes the entity manager only when it is non-null and reports itself open.
     */
    private void saveIfReady() {
        if (this.persistence != null && this.persistence.isOpen()) {
            this.persistence.close();
        }
    }

    @Override
    public void prepare() {
    }

    /**
     * Returns a new list, so callers can change it without touching discussionList.
     */
    public List getAllDiscussions() {
        List discussions = new ArrayList();
        discussions.addAll(this.discussionList);
        return discussions;
    }

    public Discussion getDiscussion(String discussionUin) {
        return (Discussion) this.discussionMap.get(discussionUin);
    }

    /**
     * Scans every cached member and keeps those whose discussionuin equals the argument; an
     * unknown uin gives an empty list, not null.
     */
    public List getMembers(String discussionUin) {
        List <DiscussionMember> members = new ArrayList();
        lock.lock();
        try {
            for (DiscussionMember member : (ArrayList<DiscussionMember>) memberList) {
                if (member.discussionuin.equals(discussionUin)) {
                    members.add(member);
                }
            }
            return members;
        } finally {
            lock.unlock();
        }

    }

    /**
     * A null or empty id returns 0 without taking the lock. Otherwise members are counted by the
     * same scan as getMembers.
     */
    public int getMemberCount(String id) {
        int totalCount = 0;
        if (!TextUtils.isEmpty(id)) {
            lock.lock();
            try {
                for (DiscussionMember member : (ArrayList<DiscussionMember>) memberList) {
                    if (member.discussionuin.equals(id)) {
                        totalCount++;
                    }
                }
            } finally {
                lock.unlock();
            }
        }
        return totalCount;
    }

    /**
     * Uses the composite key built by updateMembers: discussion "100" with member "200" looks up
     * "100.200". An absent pair gives null.
     */
    public DiscussionMember getMember(String discussionUin, String memberUin) {
        lock.lock();
        try {
            return (DiscussionMember) this.memberMap.get(discussionUin + "." + memberUin);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Each member uin string is parsed with AccountUtil.parseUin into the long at the same index,
     * so the array has one entry per member in memberList order.
     */
    public long[] getMemberUins(String discussionUin) {
        List members = getMembers(discussionUin);
        long[] destUins = new long[members.size()];
        String[] originUins = new String[members.size()];
        int i = 0;
        for (DiscussionMember stringUin : (List<DiscussionMember>) members) {
            destUins[i] = AccountUtil.parseUin(stringUin.memberuin);
            originUins[i] = stringUin.memberuin;
            i++;
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, String.format("change string[]%s to longs[]%s", new Object[]{Arrays.toString(originUins), Arrays.toString(destUins)}));
        }
        return destUins;
    }

    /**
     * A null list leaves the cache unchanged, while a non-null list replaces the members of every
     * discussion. Null entries are skipped, and two entries with the same discussion and member
     * uin keep only the later one.
     */
    public void updateMembers(List members) {
        if (members != null) {
            this.memberMap.clear();
            Iterator iterator = members.iterator();
            while (iterator.hasNext()) {
                DiscussionMember d = (DiscussionMember) iterator.next();
                if (d != null) {
                    String discussionuin = d.discussionuin;
                    String memberuin = d.memberuin;
                    this.memberMap.put(discussionuin + "." + memberuin, d);
                }
            }

            rebuildMemberList();
        }
    }

    private void rebuildMemberList() {
        Iterator outIterator = this.memberMap.entrySet().iterator();
        lock.lock();
        try {
            this.memberList.clear();
            while (outIterator.hasNext()) {
                Map.Entry m = (Map.Entry) outIterator.next();
                DiscussionMember member = (DiscussionMember) m.getValue();
                this.memberList.add(member);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Follows the same replace-all rule as updateMembers, keyed by discussionuin: a null array
     * changes nothing, null entries are skipped and a repeated uin keeps the last one.
     */
    public void updateDiscussions(Discussion[] discussions) {
        if (discussions != null) {
            this.discussionMap.clear();

            for (Discussion discussion : discussions) {
                if (discussion != null) {
                    this.discussionMap.put(discussion.discussionuin, discussion);
                }
            }
            rebuildDiscussionList();
        }
    }

    private void rebuildDiscussionList() {
        Iterator outIterator = this.discussionMap.entrySet().iterator();
        lock.lock();
        try {
            this.discussionList.clear();
            while (outIterator.hasNext()) {
                Map.Entry d = (Map.Entry) outIterator.next();
                Discussion discussion = (Discussion) d.getValue();
                this.discussionList.add(discussion);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void release() {
        saveIfReady();
    }

    /**
     * Prefers a non-empty name, then a non-empty remark; with neither, or with a null discussion,
     * the result is null. For example, name "" and remark "Team" give "Team".
     */
    public String getDiscussionName(Discussion discussion, boolean isTroop) {
        if (discussion != null) {
            if (discussion.name != null && !discussion.name.equals("")) {
                return discussion.name;
            }
            if (discussion.remark != null && !discussion.remark.equals("")) {
                return discussion.remark;
            }
        }
        return null;
    }
}
