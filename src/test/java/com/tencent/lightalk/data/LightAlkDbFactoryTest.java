package com.tencent.lightalk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account database the app opens through LightAlkDbFactory: entities and message records
 * written and read back, and a database of an older version brought up to date by the factory's
 * upgrade steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LightAlkDbFactoryTest {

    /**
     * The account whose database every test opens; it also names the file createOldDatabase
     * writes.
     */
    private static final String UIN = "10001";

    @Before
    public void setUp() {
        // Set before each test and ahead of any factory, so code reading this static context sees
        // the current test's application.
        BaseApplication.sContext = RuntimeEnvironment.getApplication();
    }

    /** Makes the database file as a release of the given version left it. */
    private static void createOldDatabase(final int version, final String... sql) {
        // On a new file, opening at the given version runs onCreate with the SQL and records that
        // version; the empty onUpgrade is never reached for a file that did not exist.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), UIN + ".db", null,
                version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String s : sql) {
                    db.execSQL(s);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening writable is what creates the file and runs onCreate; closing releases it so the
        // factory can open it next.
        helper.getWritableDatabase();
        helper.close();
    }

    private static List<String> columns(EntityManager em, String table) {
        java.util.ArrayList<String> names = new java.util.ArrayList<String>();
        // table_info returns one row per column; only its name field is kept, in table order.
        Cursor c = em.rawQuery("pragma table_info(" + table + ")", null);
        while (c.moveToNext()) {
            names.add(c.getString(c.getColumnIndex("name")));
        }
        c.close();
        return names;
    }

    @Test
    public void teamIsWrittenAndReadBack() {
        EntityManager em = new LightAlkDbFactory(UIN).createEntityManager();
        Team team = new Team();
        team.confUin = "5000";
        team.memberUin = UIN;
        team.name = "Family";
        team.memberNum = 3;
        team.callTimeLeft = 120;
        team.setVipTeam(true, false);
        assertTrue(em.persist(team));
        em.close();

        // The factory hands out one manager, which opens again after close.
        EntityManager again = new LightAlkDbFactory(UIN).createEntityManager();
        // The raw List is cast per element, since queryAll is used here without a type argument.
        List teams = again.queryAll(Team.class);
        assertEquals(1, teams.size());
        Team read = (Team) teams.get(0);
        assertEquals("Family", read.name);
        assertEquals(120, read.callTimeLeft);
        assertTrue(read.isVipTeam());
        assertFalse(read.isHideMobile());
        assertEquals(team.getKey(), read.getKey());
    }

    @Test
    public void messageRecordsKeepTheirContentInMsgData() {
        EntityManager em = new LightAlkDbFactory(UIN).createEntityManager();
        MessageForText text = new MessageForText();
        text.friendUin = "200";
        text.sessionType = 0;
        text.textMsg = "see http://example.com";
        text.time = 1000;
        MessageForPic pic = new MessageForPic();
        pic.friendUin = "200";
        pic.sessionType = 0;
        pic.md5 = "0123456789abcdef";
        pic.localPath = "/sdcard/a.jpg";
        pic.width = 640;
        pic.height = 480;
        pic.size = 12345;
        pic.thumbnail = new byte[]{1, 2, 3};
        pic.time = 1001;
        assertTrue(em.persist(text));
        assertTrue(em.persist(pic));
        // prewrite serialised the fields into msgData.
        assertNotNull(text.msgData);

        // One table per peer; each row comes back as the record class its msgType names.
        List records = em.rawQuery("select * from " + MessageRecord.getTableName("200", 0) + " order by time",
                null, null);
        // Ordering by time puts the text (1000) before the picture (1001), which fixes the indexes
        // read below.
        assertEquals(2, records.size());
        MessageForText readText = (MessageForText) records.get(0);
        assertEquals("see http://example.com", readText.textMsg);
        // sb holds the same text as textMsg after the read, so reading a row fills both.
        assertEquals("see http://example.com", readText.sb.toString());
        MessageForPic readPic = (MessageForPic) records.get(1);
        assertEquals("0123456789abcdef", readPic.md5);
        assertEquals("/sdcard/a.jpg", readPic.localPath);
        assertEquals(640, readPic.width);
        assertEquals(480, readPic.height);
        assertEquals(12345, readPic.size);
        // Only the length is compared: the three bytes come back as a three-byte array.
        assertEquals(3, readPic.thumbnail.length);
        // The msgId the record had after persist is the one read back.
        assertEquals(text.msgId, readText.msgId);
    }

    @Test
    public void olderDatabaseGetsTheColumnsOfLaterVersions() {
        // Version 23: Team has no call time or seq columns yet (the later steps add them), and a message
        // table lacks key_id.
        createOldDatabase(23,
                "CREATE TABLE Team (_id INTEGER PRIMARY KEY AUTOINCREMENT,confUin TEXT,name TEXT,ownerUin TEXT,"
                        + "memberUin TEXT,memberType INTEGER,memberNum INTEGER,headId INTEGER,inviteeName TEXT,"
                        + "inviteeCard TEXT,approveNum INTEGER,dateTime INTEGER,multiFlags INTEGER,createTime INTEGER,"
                        + "inviteeUin TEXT,type INTEGER,"
                        + "UNIQUE(confUin,memberUin,memberType) ON CONFLICT REPLACE)",
                "INSERT INTO Team (confUin,name,memberUin,memberType,memberNum) VALUES ('5000','Old',"
                        + "'" + UIN + "',0,2)",
                "CREATE TABLE mr_2_0_0_friend_x (_id INTEGER PRIMARY KEY AUTOINCREMENT,friendUin TEXT,"
                        + "msgType INTEGER,msgData BLOB,time INTEGER)");

        // Opening through the factory with the version-23 file in place runs its upgrade steps
        // before any query below.
        EntityManager em = new LightAlkDbFactory(UIN).createEntityManager();

        List<String> team = columns(em, "Team");
        assertTrue(team.contains("destroyTime"));
        assertTrue(team.contains("curSeq"));
        assertTrue(team.contains("callTimeLeft"));
        assertTrue(team.contains("balanceExpiryDate"));
        // Every message table gets the MessageRecord columns it lacks.
        List<String> mr = columns(em, "mr_2_0_0_friend_x");
        assertTrue(mr.contains("key_id"));
        assertTrue(mr.contains("isDestroyed"));

        // The old row reads with the new numbers at 0, and new rows keep them.
        Team old = (Team) em.queryAll(Team.class).get(0);
        assertEquals("Old", old.name);
        // The column added by the upgrade holds nothing for the old row and reads back as 0.
        assertEquals(0, old.callTimeLeft);
        old.callTimeLeft = 60;
        // update writes the new column into the upgraded table, as the read after it shows 60.
        assertTrue(em.update(old));
        assertEquals(60, ((Team) em.queryAll(Team.class).get(0)).callTimeLeft);
    }

    @Test
    public void databaseOlderThanVersion18StartsEmpty() {
        // Version 17, below 18: the assertions show the old table is gone and not upgraded, so its
        // row must not survive.
        createOldDatabase(17,
                "CREATE TABLE BlacklistFriend (_id INTEGER PRIMARY KEY AUTOINCREMENT,qcallUin TEXT,nickName TEXT)",
                "INSERT INTO BlacklistFriend (qcallUin,nickName) VALUES ('100','Ann')");

        EntityManager em = new LightAlkDbFactory(UIN).createEntityManager();
        assertFalse(em.tableExists("BlacklistFriend"));
        // queryAll on a table that does not exist gives null, not an empty list.
        assertNull(em.queryAll(BlacklistFriend.class));
        BlacklistFriend f = new BlacklistFriend("100");
        f.nickName = "Ann";
        // Persisting creates the table again, and find by the uin "100" reads the row back.
        assertTrue(em.persist(f));
        assertEquals("Ann", ((BlacklistFriend) em.find(BlacklistFriend.class, "100")).nickName);
    }
}
