package com.tencent.lightalk.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.tencent.lightalk.data.BlacklistFriend;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.SearchHistory;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Entities stored in SQLite through the entity manager: tables made from their fields, rows found
 * again by id or by key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntityManagerTest {

    private EntityManager em;

    @Before
    public void open() {
        em = new EntityManager(RuntimeEnvironment.getApplication(), "10001", 27, "10001");
    }

    @After
    public void close() {
        em.close();
    }

    private static Friend friend(String uin, String name) {
        Friend f = new Friend(uin);
        f.name = name;
        f.phoneNum = "13800138000";
        f.setHideMobile(true);
        f.newAddTime = 1234567890123L;
        return f;
    }

    @Test
    public void entityIsWrittenAndReadBack() {
        Friend f = friend("100", "Ann");
        assertEquals(BaseEntity.NEW, f.getStatus());

        assertTrue(em.persist(f));
        assertEquals(BaseEntity.MANAGED, f.getStatus());
        assertTrue(f.getId() > 0);

        Friend read = (Friend) em.find(Friend.class, "100");
        assertNotNull(read);
        assertEquals(BaseEntity.MANAGED, read.getStatus());
        assertEquals(f.getId(), read.getId());
        assertEquals("Ann", read.name);
        assertEquals("13800138000", read.getPhoneNum());
        assertTrue(read.isHideMobile());
        assertEquals(1234567890123L, read.newAddTime);
        // Fields of the synchronised base are not columns; the row holds only the entity's own.
        assertTrue(em.tableExists("friend"));
    }

    @Test
    public void rowsAreUpdatedAndRemovedByKeyOrId() {
        em.persist(friend("100", "Ann"));
        em.persist(friend("200", "Bob"));

        // A copy that was never read updates the row with its key.
        Friend copy = friend("200", "Bobby");
        assertTrue(em.update(copy));
        assertEquals("Bobby", ((Friend) em.find(Friend.class, "200")).name);

        // Storing the same key again replaces the row (the friend table's conflict rule).
        assertTrue(em.persist(friend("100", "Annie")));
        List all = em.queryAll(Friend.class);
        assertEquals(2, all.size());
        assertEquals("Annie", ((Friend) em.find(Friend.class, "100")).name);

        Friend bob = (Friend) em.find(Friend.class, "200");
        assertTrue(em.remove(bob));
        assertEquals(BaseEntity.REMOVED, bob.getStatus());
        assertNull(em.find(Friend.class, "200"));
        assertFalse(em.remove(bob));
    }

    @Test
    public void updateOfAnEntityNotStoredYetInsertsIt() {
        BlacklistFriend blocked = new BlacklistFriend("300");
        blocked.nickName = "Carl";
        assertTrue(em.update(blocked));
        assertEquals("Carl", ((BlacklistFriend) em.find(BlacklistFriend.class, "300")).nickName);
    }

    @Test
    public void queriesSelectSortAndAnswerNullWhenNothingMatches() {
        assertNull(em.queryAll(Friend.class));
        for (int i = 1; i <= 3; i++) {
            SearchHistory h = new SearchHistory();
            h.key = "k" + i;
            h.uin = String.valueOf(i);
            h.count = i * 10;
            em.persist(h);
        }
        List found = em.query(SearchHistory.class, false, "count > ?", new String[]{"10"}, null, null,
                "count desc", null);
        assertEquals(2, found.size());
        assertEquals("k3", ((SearchHistory) found.get(0)).key);
        assertEquals("k2", ((SearchHistory) em.find(SearchHistory.class, "k2")).key);

        ContentValues values = new ContentValues();
        values.put("count", 99);
        assertEquals(1, em.update("SearchHistory", null, values, "key=?", new String[]{"k1"}));
        assertEquals(99, ((SearchHistory) em.find(SearchHistory.class, "k1")).count);
        assertEquals(3, em.delete("SearchHistory", null, null));
    }

    @Test
    public void closedManagerOpensAgainAndKeepsTheData() {
        em.persist(friend("100", "Ann"));
        em.close();
        assertFalse(em.isOpen());

        assertEquals("Ann", ((Friend) em.find(Friend.class, "100")).name);
        assertTrue(em.isOpen());

        PersistenceTransaction t = em.getTransaction();
        t.begin();
        try {
            em.persist(friend("200", "Bob"));
        } finally {
            t.end();
        }
        // Not committed: the row written inside the transaction is gone.
        assertNull(em.find(Friend.class, "200"));
    }
}
