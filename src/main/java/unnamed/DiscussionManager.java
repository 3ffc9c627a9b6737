/*
 * Keeps discussions and their members in insertion-ordered maps backed by the database. Every
 * public method is synchronized and calls prepare first, so the first access loads both tables
 * once. Writes update the map and then persist the row. release empties the cache and closes the
 * shared EntityManager, so the next access loads everything again. getEntityManager reopens that
 * manager whenever it has been closed.
 */
package unnamed;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.persistence.EntityManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The discussions this account made in the service process (PSTN discussions) and their members,
 * kept in memory and in the database. Loaded on first use.
 */
public class DiscussionManager implements LifecycleCallback {

    private final QCallApplication app;
    /**
     * Keyed by discussionuin; the LinkedHashMap keeps load and insertion order, which
     * getAllDiscussions returns.
     */
    private final Map<String, Discussion> discussions = new LinkedHashMap<String, Discussion>();
    /** discussion uin → (member uin → member) */
    private final Map<String, Map<String, DiscussionMember>> members =
            new LinkedHashMap<String, Map<String, DiscussionMember>>();
    private EntityManager entityManager;
    private boolean loaded;

    public DiscussionManager(QCallApplication app) {
        this.app = app;
    }

    @Override
    public synchronized void prepare() {
        if (loaded) {
            return;
        }
        // The flag is set before the queries, so a query that throws leaves the cache partly
        // filled and it is not loaded again until release.
        loaded = true;
        EntityManager em = getEntityManager();
        List list = em.queryAll(Discussion.class);
        if (list != null) {
            for (Object o : list) {
                Discussion d = (Discussion) o;
                // A later row with the same discussionuin replaces the earlier one.
                discussions.put(d.discussionuin, d);
            }
        }
        list = em.queryAll(DiscussionMember.class);
        if (list != null) {
            for (Object o : list) {
                // putMember groups each member under its discussion, creating the group on first
                // sight.
                putMember((DiscussionMember) o);
            }
        }
    }

    @Override
    public synchronized void release() {
        discussions.clear();
        members.clear();
        // Clearing the flag makes the next getter or save reload both tables from the database.
        loaded = false;
        if (entityManager != null) {
            entityManager.close();
            entityManager = null;
        }
    }

    public synchronized Discussion getDiscussion(String discussionUin) {
        prepare();
        return discussions.get(discussionUin);
    }

    public synchronized Discussion[] getAllDiscussions() {
        prepare();
        // A snapshot array, so later saves do not change what callers already hold.
        return discussions.values().toArray(new Discussion[discussions.size()]);
    }

    public synchronized ArrayList<DiscussionMember> getAllMembers() {
        prepare();
        ArrayList<DiscussionMember> all = new ArrayList<DiscussionMember>();
        for (Map<String, DiscussionMember> group : members.values()) {
            all.addAll(group.values());
        }
        return all;
    }

    /** The members of one discussion; empty when it has none. */
    public synchronized List<DiscussionMember> getMembers(String discussionUin) {
        prepare();
        Map<String, DiscussionMember> group = members.get(discussionUin);
        // Always a new list, so callers can change it without touching the cache.
        return group == null ? new ArrayList<DiscussionMember>() : new ArrayList<DiscussionMember>(group.values());
    }

    /** Adds the discussion or replaces the one with its uin. */
    public synchronized void saveDiscussion(Discussion discussion) {
        prepare();
        discussions.put(discussion.discussionuin, discussion);
        // Memory is updated before the database; if persisting fails, the cache still holds the
        // new discussion.
        getEntityManager().persistOrReplace(discussion);
    }

    /** Adds the member or replaces the one with its discussion and member uin. */
    public synchronized void saveMember(DiscussionMember member) {
        prepare();
        DiscussionMember old = putMember(member);
        EntityManager em = getEntityManager();
        // Only when a different object held the same discussion and member uin is its row removed
        // first; saving the same object again only persists it.
        if (old != null && old != member) {
            em.remove(old);
        }
        em.persistOrReplace(member);
    }

    private DiscussionMember putMember(DiscussionMember member) {
        Map<String, DiscussionMember> group = members.get(member.discussionuin);
        if (group == null) {
            group = new LinkedHashMap<String, DiscussionMember>();
            members.put(member.discussionuin, group);
        }
        // Returns the member previously stored under this memberuin in this discussion, or null
        // when there was none.
        return group.put(member.memberuin, member);
    }

    private EntityManager getEntityManager() {
        // Also covers a manager closed elsewhere, not only one set to null by release.
        if (entityManager == null || !entityManager.isOpen()) {
            entityManager = app.getEntityManagerFactory().createEntityManager();
        }
        return entityManager;
    }
}
