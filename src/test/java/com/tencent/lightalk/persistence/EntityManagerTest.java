/*
 * Stores entities in SQLite through one EntityManager per test and reads them back, built in
 * open() and closed in close(). Entities move from NEW to MANAGED on persist and to REMOVED on
 * remove. Rows are found by a single key, by the Team's three-part key or by a query. The tests
 * also cover replacing a row stored again under the same key, updates and deletes by table name
 * that return row counts, reopening a closed manager, and a transaction ended without commit that
 * drops its writes.
 */
package com.tencent.lightalk.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.tencent.lightalk.data.BlacklistFriend;
import com.tencent.lightalk.data.Team;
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

    /**
     * One manager per test: it is made before each test, and the last test closes and reopens it
     * within its own body.
     */
    private EntityManager em;

    @Before
    public void open() {
        em = new EntityManager(RuntimeEnvironment.getApplication(), "10001", 27, "10001");
    }

    @After
    public void close() {
        // Runs after every test; find() in the last test has reopened the manager by then, so it
        // is open here too.
        em.close();
    }

    /**
     * Phone and time are fixed, so two friends differ only in their uin key and nickname; the
     * tests find rows again by that uin string.
     */
    private static BlacklistFriend friend(String uin, String name) {
        BlacklistFriend f = new BlacklistFriend(uin);
        f.nickName = name;
        f.phoneNum = "13800138000";
        f.dateTime = 1234567890123L;
        return f;
    }

    @Test
    public void entityIsWrittenAndReadBack() {
        Team team = new Team();
        team.confUin = "5000";
        team.memberUin = "10001";
        team.name = "Family";
        team.callTimeLeft = 120;
        team.balanceExpiryDate = 1234567890123L;
        team.setHideMobile(true, false);
        assertEquals(BaseEntity.NEW, team.getStatus());

        // persist answers true, moves the status from NEW to MANAGED and gives the entity a
        // positive row id.
        assertTrue(em.persist(team));
        assertEquals(BaseEntity.MANAGED, team.getStatus());
        assertTrue(team.getId() > 0);

        // A composite key: the team, the member and the member type.
        Team read = (Team) em.find(Team.class, "5000", "10001", "0");
        assertNotNull(read);
        assertEquals(BaseEntity.MANAGED, read.getStatus());
        // The same id shows find returned the row persist wrote, not a second row.
        assertEquals(team.getId(), read.getId());
        assertEquals("Family", read.name);
        assertEquals(120, read.callTimeLeft);
        assertEquals(1234567890123L, read.balanceExpiryDate);
        assertTrue(read.isHideMobile());
        assertFalse(read.isVipTeam());
        // Once a Team is stored, its table exists under the class's simple name.
        assertTrue(em.tableExists("Team"));
    }

    @Test
    public void rowsAreUpdatedAndRemovedByKeyOrId() {
        // Two rows with keys 100 and 200; the steps below change these two.
        em.persist(friend("100", "Ann"));
        em.persist(friend("200", "Bob"));

        // A copy that was never read updates the row with its key.
        BlacklistFriend copy = friend("200", "Bobby");
        // update answers true and writes the new nickname, found again under key 200.
        assertTrue(em.update(copy));
        assertEquals("Bobby", ((BlacklistFriend) em.find(BlacklistFriend.class, "200")).nickName);

        // Storing the same key again replaces the row (the table's conflict rule).
        assertTrue(em.persist(friend("100", "Annie")));
        List all = em.queryAll(BlacklistFriend.class);
        // Two rows, not three: key 100 was stored twice, and the second store replaced the first
        // row.
        assertEquals(2, all.size());
        assertEquals("Annie", ((BlacklistFriend) em.find(BlacklistFriend.class, "100")).nickName);

        BlacklistFriend bob = (BlacklistFriend) em.find(BlacklistFriend.class, "200");
        // Only an entity that came back from find is removed here; it is then marked REMOVED and
        // its row no longer found.
        assertTrue(em.remove(bob));
        assertEquals(BaseEntity.REMOVED, bob.getStatus());
        assertNull(em.find(BlacklistFriend.class, "200"));
        // A second remove of the same entity answers false.
        assertFalse(em.remove(bob));
    }

    @Test
    public void updateOfAnEntityNotStoredYetInsertsIt() {
        BlacklistFriend blocked = new BlacklistFriend("300");
        blocked.nickName = "Carl";
        // No row with key 300 exists yet, yet update still answers true and the row can then be
        // found.
        assertTrue(em.update(blocked));
        assertEquals("Carl", ((BlacklistFriend) em.find(BlacklistFriend.class, "300")).nickName);
    }

    @Test
    public void queriesSelectSortAndAnswerNullWhenNothingMatches() {
        // An empty table answers null, not an empty list.
        assertNull(em.queryAll(BlacklistFriend.class));
        // Three rows: k1/10, k2/20, k3/30.
        for (int i = 1; i <= 3; i++) {
            SearchHistory h = new SearchHistory();
            h.key = "k" + i;
            h.uin = String.valueOf(i);
            h.count = i * 10;
            em.persist(h);
        }
        // "count > 10" keeps k2 (20) and k3 (30); "count desc" puts k3 first, so size is 2 and the
        // first key is k3.
        List found = em.query(SearchHistory.class, false, "count > ?", new String[]{"10"}, null, null,
                "count desc", null);
        assertEquals(2, found.size());
        assertEquals("k3", ((SearchHistory) found.get(0)).key);
        assertEquals("k2", ((SearchHistory) em.find(SearchHistory.class, "k2")).key);

        ContentValues values = new ContentValues();
        values.put("count", 99);
        // The update answers the number of rows changed, one for key k1, and find then sees count
        // 99.
        assertEquals(1, em.update("SearchHistory", null, values, "key=?", new String[]{"k1"}));
        assertEquals(99, ((SearchHistory) em.find(SearchHistory.class, "k1")).count);
        // A null where clause deletes every row; the answer 3 counts all the rows stored above.
        assertEquals(3, em.delete("SearchHistory", null, null));
    }

    @Test
    public void closedManagerOpensAgainAndKeepsTheData() {
        em.persist(friend("100", "Ann"));
        em.close();
        // close() leaves the manager reporting not open.
        assertFalse(em.isOpen());

        // find on the closed manager reopens it, and the row stored before close() is still there.
        assertEquals("Ann", ((BlacklistFriend) em.find(BlacklistFriend.class, "100")).nickName);
        assertTrue(em.isOpen());

        PersistenceTransaction t = em.getTransaction();
        // end() runs in finally, so the transaction is closed even if persist throws.
        t.begin();
        try {
            em.persist(friend("200", "Bob"));
        } finally {
            t.end();
        }
        // Not committed: the row written inside the transaction is gone.
        assertNull(em.find(BlacklistFriend.class, "200"));
    }
}
