/*
 * Creates one EntityManager for the app database and acts as its Callback, upgrading the schema in
 * place. migrateSchema drops the tables when the stored version is below 18. Otherwise it first
 * lets migrateMessageRecords add any MessageRecord fields missing from tables whose mapped name
 * starts with "mr_", then runs the per-version column steps, each guarded by tableExists. The old
 * version stays in the version field until migrateData, which needs getEntityManager to have run,
 * resets it to DB_VERSION. rebuild and migrateSchema share dropAllTables, which spares
 * android_metadata and sqlite_sequence.
 */
package com.tencent.lightalk.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.lightalk.app.message.VideoMsgKey;
import com.tencent.lightalk.config.struct.Share4ProfileConf;
import com.tencent.lightalk.persistence.DefaultLength;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.lightalk.persistence.EntityManagerFactory;
import com.tencent.lightalk.persistence.NameMapper;
import com.tencent.lightalk.persistence.NullableColumn;
import com.tencent.lightalk.persistence.TableBuilder;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Entity manager factory that creates the database and upgrades its schema.
 */

public class LightAlkDbFactory extends EntityManagerFactory implements EntityManager.Callback {
    /**
     * Tag for every QLog.d call here, including the one in the static appendMissingColumns.
     */
    protected static String TAG = "QQEntityManagerFactory";
    /**
     * Schema version handed to the EntityManager and the value migrateData resets version to; the
     * last step in migrateSchema tests oldVersion < 27.
     */
    static final int DB_VERSION = 27;
    /**
     * Created on the first getEntityManager call and reused afterwards; migrateSchema and
     * migrateData both read it.
     */
    private EntityManager entityManager;
    /**
     * Starts at DB_VERSION; migrateSchema stores the old version here on the non-drop path, and
     * migrateData logs it and then restores DB_VERSION.
     */
    private int version = DB_VERSION;
    public String dbName;

    /**
     * The name goes to the superclass and is kept in dbName, but getEntityManager builds the
     * manager from its own argument instead.
     */
    public LightAlkDbFactory(String dbName) {
        super(dbName);
        this.dbName = dbName;
    }

    @Override
    public EntityManager getEntityManager(String dbName) {

        // Only the first call builds the manager, so a later call with another name still returns
        // the first one; calling with "a" and then "b" yields the manager opened on "a".
        if (entityManager == null) {
            entityManager = new EntityManager(BaseApplication.getContext(), dbName,
                    DB_VERSION, dbName);
            // Registers this factory as the manager's Callback, so the overridden hooks below are
            // the ones tied to this manager.
            entityManager.setCallback(this);
        }

        return entityManager;
    }

    /**
     * Package name passed as entityPackage when migrateSchema calls migrateMessageRecords.
     */
    protected String getEntityPackage() {
        return "com.tencent.lightalk.data";
    }

    /**
     * Left empty; rebuild calls it right after dropping the tables.
     */
    @Override
    public void onPreMigrate(SQLiteDatabase db) {

    }

    /**
     * Upgrades in place from oldVersion, while newVersion is only logged. Steps run in ascending
     * order and each fires when oldVersion is below its threshold, so one call can apply several
     * steps.
     */
    @Override
    public void migrateSchema(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, String.format("onUpgrade|old:%d->new:%d", oldVersion,
                    newVersion));
        }

        // Anything older than 18 is not migrated column by column. Instead, all user tables are
        // dropped, and version keeps its current value because the assignment at the end of the
        // else branch is skipped.
        if (oldVersion < 18) {
            dropAllTables(db);
        } else {

            // Message-record tables are patched by reflection first, and only when the manager and
            // its nameMapper exist; otherwise this step is skipped and only the fixed steps below
            // run.
            if (entityManager != null && entityManager.nameMapper != null) {
                migrateMessageRecords(getEntityPackage(), db,
                        entityManager.nameMapper);
            }

            // Scratch variable for table names derived from entity class names, reassigned by each
            // step that needs one.
            String tableName;
            // Every step checks tableExists first, since adding a column to a table that was never
            // created would make execSQL throw.
            if (oldVersion < 2 && tableExists(db, RecentCall.TABLE_NAME)) {
                db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "phoneNum", "TEXT", false));
            }

            if (oldVersion < 5 && tableExists(db, "qq_friend")) {
                db.execSQL(TableBuilder.addColumn("qq_friend", "qcId", "TEXT", false));
                db.execSQL(TableBuilder.addColumn("qq_friend", "multiFlags", "INTEGER", false));
            }

            if (oldVersion < 6 && tableExists(db, "friend")) {
                db.execSQL(TableBuilder.addColumn("friend", "newAddTime", "INTEGER", false));
            }

            if (oldVersion < 8) {
                if (tableExists(db, RecentCall.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "senderUin", "TEXT",
                            false));
                }

                // Here the table name is the class's simple name, so renaming CardQCall changes
                // which table this step looks for.
                tableName = CardQCall.class.getSimpleName();
                if (tableExists(db, tableName)) {
                    db.execSQL(TableBuilder.addColumn(tableName, "qq", "TEXT", false));
                }
            }

            if (oldVersion < 9) {
                if (tableExists(db, RecentCall.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "msgType", "INTEGER",
                            false));
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "msgStatus", "INTEGER",
                            false));
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "msgId", "INTEGER", false));
                }
                if (tableExists(db, VideoMsgKey.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(VideoMsgKey.TABLE_NAME, "sessionType", "INTEGER",
                            false));
                    db.execSQL(TableBuilder.addColumn(VideoMsgKey.TABLE_NAME, "msgType", "INTEGER", false));
                }
            }

            if (oldVersion < 10) {
                if (tableExists(db, "discussion")) {
                    db.execSQL(TableBuilder.addColumn("discussion", "shorturl", "TEXT", false));
                }
            }

            if (oldVersion < 11) {
                if (tableExists(db, RecentCall.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "lastYoCount", "INTEGER", false));
                }
            }

            if (oldVersion < 12) {
                if (tableExists(db, VideoMsgKey.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(VideoMsgKey.TABLE_NAME, "discussUin", "INTEGER", false));
                }
            }
            if (oldVersion < 13) {
                if (tableExists(db, RecentCall.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "lastYoSum", "INTEGER", false));
                }
            }

            if (oldVersion < 14) {
                if (tableExists(db, RecentCall.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "isVideo", "INTEGER", false));
                }
            }
            if (oldVersion < 15) {
                if (tableExists(db, RecentCall.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "isSystemCall", "INTEGER", false));
                }
            }

            // Version 16 adds the Num and PinNum name columns to four tables, each checked on its
            // own, so a missing table only skips its own columns.
            if (oldVersion < 16) {
                tableName = PhoneContact.class.getSimpleName();
                if (tableExists(db, tableName)) {
                    db.execSQL(TableBuilder.addColumn(tableName, "nameNum", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn(tableName, "nameAllPinNum", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn(tableName, "nameHeadPinNum", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn(tableName, "md5", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn(tableName, "fomateMobileNo", "TEXT", false));
                }

                if (tableExists(db, RecentCall.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "nameNum", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "nameAllPinNum", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "nameHeadPinNum",
                            "TEXT", false));
                }

                if (tableExists(db, "friend")) {
                    db.execSQL(TableBuilder.addColumn("friend", "remarkNum", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn("friend", "remarkAllPinNum", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn("friend", "remarkHeadPinNum", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn("friend", "nameNum", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn("friend", "nameAllPinNum", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn("friend", "nameHeadPinNum", "TEXT", false));
                }
                if (tableExists(db, "qq_friend")) {
                    db.execSQL(TableBuilder.addColumn("qq_friend", "remarkNum", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn("qq_friend", "remarkAllPinNum", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn("qq_friend", "remarkHeadPinNum", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn("qq_friend", "nameNum", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn("qq_friend", "nameAllPinNum", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn("qq_friend", "nameHeadPinNum", "TEXT", false));
                }
            }

            if (oldVersion < 17) {
                tableName = CardQCall.class.getSimpleName();
                if (tableExists(db, tableName)) {
                    db.execSQL(TableBuilder.addColumn(tableName, "isEverPSTN", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn(tableName, "vipAllFreeTime", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn(tableName, "vipLeftFreeTime", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn(tableName, "normalAllFreeTime", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn(tableName, "normalLeftFreeTime", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn(tableName, "usedFreeTime", "INTEGER", false));
                }
            }

            if (oldVersion < 18) {
                tableName = CardQCall.class.getSimpleName();
                if (tableExists(db, tableName)) {
                    db.execSQL(TableBuilder.addColumn(tableName, "autoRemark", "TEXT", false));
                }
                // CardQCall and CardQQ get the same autoRemark column, each table found by its
                // class's simple name.
                tableName = CardQQ.class.getSimpleName();
                if (tableExists(db, tableName)) {
                    db.execSQL(TableBuilder.addColumn(tableName, "autoRemark", "TEXT", false));
                }
                if (tableExists(db, "qq_friend")) {
                    db.execSQL(TableBuilder.addColumn("qq_friend", "qcallRemark", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn("qq_friend", "qcallName", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn("qq_friend", "qcallPhone", "TEXT", false));
                }
                tableName = RecommendQCallFriend.class.getSimpleName();
                if (tableExists(db, tableName)) {
                    db.execSQL(TableBuilder.addColumn(tableName, "showType", "INTEGER", false));
                }
            }

            if (oldVersion < 19) {
                if (tableExists(db, "discussion")) {
                    db.execSQL(TableBuilder.addColumn("discussion", "discussiontype", "INTEGER", false));
                }
                if (tableExists(db, "discussionmember")) {
                    db.execSQL(TableBuilder.addColumn("discussionmember", "phone", "TEXT", false));
                }
            }

            if (oldVersion < 20) {
                if (tableExists(db, RecentCall.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "isVisible", "INTEGER", false));
                }
            }

            if (oldVersion < 21) {
                if (tableExists(db, RecentCall.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "isCallTab", "INTEGER", false));
                }
                tableName = CardQCall.class.getSimpleName();
                if (tableExists(db, tableName)) {
                    db.execSQL(TableBuilder.addColumn(tableName, "qqUin2", "TEXT", false));
                }

            }

            if (oldVersion < 22) {
                if (tableExists(db, RecentCall.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "isPerpetualShowed", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "isDestroyed", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "lastMsgSummary", "TEXT", false));
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "hasOtherTypeMsg", "INTEGER", false));
                }

            }

            if (oldVersion < 23) {
                // The table for this step is named after a class from the config package rather
                // than one of this package's entities.
                tableName = Share4ProfileConf.class.getSimpleName();
                if (tableExists(db, tableName)) {
                    db.execSQL(TableBuilder.addColumn(tableName, "contentAdd", "TEXT", false));
                }
            }

            if (oldVersion < 24) {
                if (tableExists(db, "discussion")) {
                    db.execSQL(TableBuilder.addColumn("discussion", "datetime", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn("discussion", "destroyTime", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn("discussion", "membersCount", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn("discussion", "maxSeq", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn("discussion", "minSeq", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn("discussion", "curSeq", "INTEGER", false));
                }
                if (tableExists(db, "discussionmember")) {
                    db.execSQL(TableBuilder.addColumn("discussionmember", "type", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn("discussionmember", "joinTime", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn("discussionmember", "dateTime", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn("discussionmember", "attribution", "TEXT", false));
                }
                if (tableExists(db, "Team")) {
                    db.execSQL(TableBuilder.addColumn("Team", "destroyTime", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn("Team", "maxSeq", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn("Team", "minSeq", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn("Team", "curSeq", "INTEGER", false));
                }
                if (tableExists(db, RecentCall.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "senderNick", "TEXT", false));
                }
            }

            // Worked example: with oldVersion 24, only this step and the one for 27 run, because
            // every earlier threshold test is false.
            if (oldVersion < 25) {
                if (tableExists(db, "qq_friend")) {
                    db.execSQL(TableBuilder.addColumn("qq_friend", "remarkPinyinUnit", "BLOB", false));
                    db.execSQL(TableBuilder.addColumn("qq_friend", "namePinyinUnit", "BLOB", false));
                }
                if (tableExists(db, RecentCall.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "namePinyinUnit", "BLOB", false));
                }
            }

            // No step tests oldVersion < 26, so a database at 26 gets only these columns. This
            // step names the CardQCall table through CardQCall.TABLE_NAME rather than through the
            // class's simple name.
            if (oldVersion < 27) {
                if (tableExists(db, "Team")) {
                    db.execSQL(TableBuilder.addColumn("Team", "callTimeLeft", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn("Team", "balanceExpiryDate", "INTEGER", false));
                }
                if (tableExists(db, "TeamMember")) {
                    db.execSQL(TableBuilder.addColumn("TeamMember", "totalConsume", "INTEGER", false));
                }
                if (tableExists(db, CardQCall.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(CardQCall.TABLE_NAME, "multiPrsnTimeTotal", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn(CardQCall.TABLE_NAME, "multiPrsnTimeLeft", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn(CardQCall.TABLE_NAME, "overDue", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn(CardQCall.TABLE_NAME, "rewardedTimeOverdue", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn(CardQCall.TABLE_NAME, "purchaseTimeLeft", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn(CardQCall.TABLE_NAME, "purchaseTimeTotal", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn(CardQCall.TABLE_NAME, "purchaseTimeStatus", "INTEGER", false));
                    db.execSQL(TableBuilder.addColumn(CardQCall.TABLE_NAME, "purchaseTimeOverDue", "INTEGER", false));
                }
                if (tableExists(db, "discussion")) {
                    db.execSQL(TableBuilder.addColumn("discussion", "isTeamSpecialLine", "INTEGER", false));
                }
                if (tableExists(db, RecentCall.TABLE_NAME)) {
                    db.execSQL(TableBuilder.addColumn(RecentCall.TABLE_NAME, "subType", "INTEGER", false));
                }
            }

            // Recorded for the log in migrateData; after an upgrade from 24 it holds 24 until
            // migrateData resets it.
            version = oldVersion;
        }
    }

    /**
     * Looks the name up among rows of type table in sqlite_master using bound arguments, so the
     * name needs no quoting; returns true when at least one row comes back.
     */
    private boolean tableExists(SQLiteDatabase db, String tableName) {

        Cursor c = db.rawQuery("select sql from sqlite_master where type=? and name=?",
                new String[]{"table", tableName});
        // The cursor is closed on both the found and not-found paths, and a null cursor counts as
        // not found.
        if (c != null && c.moveToFirst()) {
            c.close();
            return true;
        }

        if (c != null) {
            c.close();
        }

        return false;
    }

    /**
     * Ignores both versions: it drops the tables and then runs the empty onPreMigrate hook.
     */
    @Override
    public void rebuild(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAllTables(db);
        onPreMigrate(db);
    }

    /**
     * No-op hook, as is onPostMigrate below.
     */
    @Override
    public void onPostCreate(SQLiteDatabase db) {

    }

    @Override
    public void onPostMigrate(SQLiteDatabase db) {

    }

    /**
     * Needs entityManager to exist, because it is dereferenced without a check, so
     * getEntityManager must run first.
     */
    @Override
    public void migrateData() {

        entityManager.prepareDataMigration();

        // Logs the old and new version, for example "onDataMigration|old:20->new:27" after an
        // upgrade from 20; after a drop, the old side shows whatever value version already held.
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, String.format("onDataMigration|old:%d->new:%d",
                    version, DB_VERSION));
        }

        // Resets version, so a later call logs DB_VERSION on both sides unless migrateSchema runs
        // again.
        if (version != DB_VERSION) {
            version = DB_VERSION;
        }
    }


    /**
     * Lists every distinct tbl_name in sqlite_master through DbCursorFactory. The distinct matters
     * because an index row carries its table's tbl_name, so without it a table could be dropped
     * twice.
     */
    private void dropAllTables(SQLiteDatabase db) {
        DbCursorFactory factory = new DbCursorFactory(this);
        Cursor tables = db.rawQueryWithFactory(factory,
                "select distinct tbl_name from Sqlite_master", null, null);
        // Stays null when the query returns no rows, in which case nothing is dropped.
        String[] tableNames = null;
        if (tables != null && tables.moveToFirst()) {
            // Sized from getCount so that the do-while fills exactly one slot per row.
            tableNames = new String[tables.getCount()];
            int i = 0;
            do {
                tableNames[i++] = tables.getString(0);
            } while (tables.moveToNext());
        }

        // All names are copied out and the cursor closed before the first DROP, so the loop never
        // reads sqlite_master while it is changing.
        if (tables != null) {
            tables.close();
        }

        if (tableNames != null) {
            for (String table : tableNames) {
                // android_metadata holds Android's locale setting and sqlite_sequence is kept by
                // SQLite itself and cannot be dropped, so both are skipped.
                if ("android_metadata".equals(table)) {
                    continue;
                }
                if ("sqlite_sequence".equals(table)) {
                    continue;
                }

                // Every other table is dropped, including any that no entity maps to.
                db.execSQL(TableBuilder.dropTable(table));
            }
        }
    }

    /**
     * Collects column-adding statements for every table whose mapped name starts with "mr_", then
     * runs them all in one transaction.
     */
    public static void migrateMessageRecords(String entityPackage,
                                             SQLiteDatabase db, NameMapper nameMapper) {

        Cursor tables = db.rawQuery(
                "select distinct tbl_name from Sqlite_master", null);

        List<String> sqlstrings = new ArrayList<String>();

        if (tables != null) {
            // moveToNext from the cursor's initial position before the first row visits every row,
            // the first included.
            while (tables.moveToNext()) {
                String tableName = tables.getString(0);

                // Names from sqlite_master are raw; nameMapper turns each into the name used both
                // for the sql lookup and for the "mr_" prefix test.
                tableName = nameMapper.map(tableName);
                Cursor c = db.rawQuery(
                        "select sql from sqlite_master where type=? and name=?",
                        new String[]{"table", tableName});
                if (c != null) {
                    // Any exception while comparing one table is swallowed, so the remaining
                    // tables are still checked and this cursor still gets closed.
                    try {
                        if (tableName.startsWith("mr_")) {
                            appendMissingColumns(sqlstrings, tableName, c,
                                    MessageRecord.class, nameMapper);
                        }
                    } catch (Exception e) {

                    }
                    c.close();
                }
            }

            tables.close();
        }

        // Statements run only after both cursors are closed. If one throws, endTransaction runs
        // without setTransactionSuccessful, so none of the added columns is kept and the exception
        // propagates to migrateSchema.
        db.beginTransaction();

        try {
            for (String sql : sqlstrings) {
                db.execSQL(sql);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Compares the CREATE TABLE sql in the cursor's first row with clz's valid fields, and appends
     * one column-adding statement to list for each field whose name is not among the compared
     * columns; an empty cursor adds nothing.
     */
    public static void appendMissingColumns(List list, String tableName,
                                            Cursor c, Class clz, NameMapper nameMapper) {

        List<Field> allFields = TableBuilder.getValidFields(clz);

        if (c.moveToFirst()) {
            String tableSql = c.getString(0);
            tableSql = nameMapper.map(tableSql);
            // Splitting on commas gives one piece per column, and piece 0 starts with the CREATE
            // TABLE header, which is why the inner loop begins at 1. For "CREATE TABLE mr_a (x
            // INTEGER, msg TEXT, time INTEGER)", the compared tokens are msg and time.
            String[] rows = tableSql.split(",");

            int size = allFields.size();

            for (int i = 0; i < size; i++) {

                Field field = allFields.get(i);
                boolean match = false;

                for (int j = 1; j < rows.length; j++) {

                    // The first space-separated token of the trimmed piece is taken as the column
                    // name, so "time INTEGER)" yields time, and the comparison with the field name
                    // is exact and case-sensitive.
                    String[] columns = rows[j].trim().split(" ");

                    String filedName = columns[0];

                    if (field.getName().equals(filedName)) {
                        match = true;
                        break;
                    }
                }

                // A field with no matching column becomes a new column.
                if (!match) {

                    boolean isNullable = false;
                    int defaultLength = 0;
                    // NullableColumn makes the column nullable with length 0, while DefaultLength
                    // makes it nullable and uses its value as the length. With neither, the column
                    // is not nullable; with both, NullableColumn wins because of the else-if.
                    if (field.isAnnotationPresent(NullableColumn.class)) {
                        isNullable = true;
                    } else if (field.isAnnotationPresent(DefaultLength.class)) {
                        isNullable = true;
                        defaultLength = field.getAnnotation(DefaultLength.class).value();
                    }

                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, String.format(
                                "extractedStatementByReflect table=%s field=%s",
                                tableName, field.getName()));
                    }

                    // The SQL type comes from TableBuilder.TYPES, keyed by the field's Java type.
                    list.add(TableBuilder.addColumnWithLength(tableName, field.getName(),
                            TableBuilder.TYPES.get(field.getType()), isNullable, defaultLength));
                }
            }
        }
    }
}
