package com.tencent.lightalk.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores entities in one SQLite database. Tables are made from the entity fields the first time
 * an entity class is written or read; a closed manager opens its database again on the next call.
 */
public class EntityManager {

    private static final String TAG = "EntityManager";

    /**
     * Steps of opening a database whose version differs from the one asked for.
     */
    public interface Callback {
        void onPreMigrate(SQLiteDatabase db);

        void migrateSchema(SQLiteDatabase db, int oldVersion, int newVersion);

        void rebuild(SQLiteDatabase db, int oldVersion, int newVersion);

        void onPostCreate(SQLiteDatabase db);

        void onPostMigrate(SQLiteDatabase db);

        void migrateData();
    }

    /** Maps stored table names; the identity unless replaced. */
    public NameMapper nameMapper = new NameMapper() {
        @Override
        public String map(String name) {
            return name;
        }
    };

    private final Context context;
    private final String dbName;
    private final int version;
    private final String name;
    private Callback callback;
    private OpenHelper helper;
    private SQLiteDatabase db;
    private boolean dataMigrationPending;
    private final Set<String> tables = new HashSet<String>();

    public EntityManager(Context context, String dbName, int version, String name) {
        this.context = context;
        this.dbName = dbName;
        this.version = version;
        this.name = name;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public String getName() {
        return name;
    }

    private class OpenHelper extends SQLiteOpenHelper {
        OpenHelper() {
            super(context, dbName.endsWith(".db") ? dbName : dbName + ".db", null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (callback != null) {
                callback.onPostCreate(db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (callback != null) {
                callback.onPreMigrate(db);
                callback.migrateSchema(db, oldVersion, newVersion);
                callback.onPostMigrate(db);
                dataMigrationPending = true;
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (callback != null) {
                callback.rebuild(db, oldVersion, newVersion);
                dataMigrationPending = true;
            }
        }
    }

    /**
     * The open database, opened (and upgraded through the callback) when needed.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (db == null || !db.isOpen()) {
            if (helper == null) {
                helper = new OpenHelper();
            }
            db = helper.getWritableDatabase();
            loadTableNames();
            if (dataMigrationPending) {
                dataMigrationPending = false;
                if (callback != null) {
                    callback.migrateData();
                }
            }
        }
        return db;
    }

    private void loadTableNames() {
        String[] names = getAllTableNames();
        synchronized (tables) {
            tables.clear();
            Collections.addAll(tables, names);
        }
    }

    /**
     * Forgets which tables exist, so that each is looked up (and made) again after the schema
     * has been changed.
     */
    public void prepareDataMigration() {
        if (db != null && db.isOpen()) {
            loadTableNames();
        }
    }

    private interface DatabaseOp<T> {
        T run(SQLiteDatabase db);
    }

    /**
     * Runs op on the open database. Every component shares this manager and closes it when done,
     * so the database can be closed by another thread while op runs (the data centre's reset does
     * so as a sign-in starts the account); op then runs again on the database opened again.
     */
    private <T> T onDatabase(DatabaseOp<T> op) {
        while (true) {
            SQLiteDatabase db = getDatabase();
            try {
                return op.run(db);
            } catch (IllegalStateException e) {
                if (db.isOpen()) {
                    throw e;
                }
            }
        }
    }

    public synchronized boolean isOpen() {
        return db != null && db.isOpen();
    }

    public synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        db = null;
    }

    public PersistenceTransaction getTransaction() {
        return new PersistenceTransaction(getDatabase());
    }

    public String[] getAllTableNames() {
        SQLiteDatabase d = getDatabase();
        List<String> names = new ArrayList<String>();
        Cursor c = d.rawQuery("select distinct tbl_name from sqlite_master where type=?", new String[]{"table"});
        try {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return names.toArray(new String[names.size()]);
    }

    public boolean tableExists(String table) {
        getDatabase();
        synchronized (tables) {
            return tables.contains(nameMapper.map(table));
        }
    }

    /**
     * Makes the table of entity class clz if it is not there yet.
     */
    public void ensureTable(Class clz, String table) {
        if (tableExists(table)) {
            return;
        }
        String mapped = nameMapper.map(table);
        onDatabase(db -> {
            db.execSQL(TableBuilder.createTable(mapped, clz));
            return null;
        });
        synchronized (tables) {
            tables.add(mapped);
        }
    }

    private static Class tableClass(BaseEntity entity) {
        return entity.getClassForTable();
    }

    private static BaseEntity newInstance(Class clz) {
        try {
            java.lang.reflect.Constructor ctor = clz.getDeclaredConstructor();
            ctor.setAccessible(true);
            return (BaseEntity) ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + clz.getName(), e);
        }
    }

    private static ContentValues toValues(BaseEntity entity) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : TableBuilder.getValidFields(tableClass(entity))) {
                Object v = f.get(entity);
                String col = f.getName();
                if (v == null) {
                    cv.putNull(col);
                } else if (v instanceof String) {
                    cv.put(col, (String) v);
                } else if (v instanceof byte[]) {
                    cv.put(col, (byte[]) v);
                } else if (v instanceof Boolean) {
                    cv.put(col, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Character) {
                    cv.put(col, (int) (Character) v);
                } else if (v instanceof Float || v instanceof Double) {
                    cv.put(col, ((Number) v).doubleValue());
                } else {
                    cv.put(col, ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    /**
     * Selection that finds the entity's row: by _id once it has one, else by its key columns.
     */
    private static String[] whereOf(BaseEntity entity, List<String> args) {
        if (entity._id > 0) {
            args.add(String.valueOf(entity._id));
            return new String[]{TableBuilder.PRIMARY_KEY + "=?"};
        }
        String[] keys = TableBuilder.getKeyColumns(tableClass(entity));
        if (keys.length == 0) {
            return null;
        }
        ContentValues cv = toValues(entity);
        for (String k : keys) {
            Object v = cv.get(k);
            args.add(v == null ? null : String.valueOf(v));
        }
        return keys;
    }

    private static String joinWhere(String[] cols) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cols.length; i++) {
            if (i > 0) {
                sb.append(" and ");
            }
            sb.append(cols[i].endsWith("=?") ? cols[i] : cols[i] + "=?");
        }
        return sb.toString();
    }

    /**
     * Inserts the entity as a new row. Returns false when the insert failed, e.g. on a unique key
     * that the table's conflict clause does not resolve.
     */
    public boolean persist(BaseEntity entity) {
        return insert(entity, SQLiteDatabase.CONFLICT_NONE);
    }

    /**
     * Inserts the entity, replacing the row that has the same _id or unique key.
     */
    public boolean persistOrReplace(BaseEntity entity) {
        return insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private boolean insert(BaseEntity entity, int conflict) {
        String table = entity.getTableName();
        ensureTable(tableClass(entity), table);
        entity.prewrite();
        try {
            ContentValues cv = toValues(entity);
            if (conflict == SQLiteDatabase.CONFLICT_REPLACE && entity._id > 0) {
                cv.put(TableBuilder.PRIMARY_KEY, entity._id);
            }
            long id;
            try {
                id = onDatabase(db -> db.insertWithOnConflict(nameMapper.map(table), null, cv, conflict));
            } catch (SQLException e) {
                Log.w(TAG, "insert " + table + ": " + e);
                id = -1;
            }
            if (id == -1) {
                return false;
            }
            entity._id = id;
            entity._status = BaseEntity.MANAGED;
            return true;
        } finally {
            entity.postwrite();
        }
    }

    /**
     * Writes the entity's fields to its row (found by _id, else by its key columns). An entity
     * not stored yet (NEW) whose row is not there is inserted.
     */
    public boolean update(BaseEntity entity) {
        String table = entity.getTableName();
        ensureTable(tableClass(entity), table);
        List<String> args = new ArrayList<String>();
        String[] where = whereOf(entity, args);
        int n = 0;
        if (where != null) {
            entity.prewrite();
            try {
                final ContentValues cv = toValues(entity);
                final String[] whereArgs = args.toArray(new String[args.size()]);
                n = onDatabase(db -> db.update(nameMapper.map(table), cv, joinWhere(where), whereArgs));
            } finally {
                entity.postwrite();
            }
        }
        if (n > 0) {
            entity._status = BaseEntity.MANAGED;
            return true;
        }
        return entity._status == BaseEntity.NEW && persist(entity);
    }

    /**
     * Updates the rows of table that match; entity, when given, names the class whose table is
     * made if it is missing.
     */
    public int update(String table, BaseEntity entity, ContentValues values, String whereClause,
                      String[] whereArgs) {
        if (entity != null) {
            ensureTable(tableClass(entity), table);
        } else if (!tableExists(table)) {
            return 0;
        }
        return onDatabase(db -> db.update(nameMapper.map(table), values, whereClause, whereArgs));
    }

    /**
     * Deletes the entity's row.
     */
    public boolean remove(BaseEntity entity) {
        String table = entity.getTableName();
        if (!tableExists(table)) {
            return false;
        }
        List<String> args = new ArrayList<String>();
        String[] where = whereOf(entity, args);
        if (where == null) {
            return false;
        }
        final String[] whereArgs = args.toArray(new String[args.size()]);
        int n = onDatabase(db -> db.delete(nameMapper.map(table), joinWhere(where), whereArgs));
        entity._status = BaseEntity.REMOVED;
        return n > 0;
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        if (!tableExists(table)) {
            return 0;
        }
        return onDatabase(db -> db.delete(nameMapper.map(table), whereClause, whereArgs));
    }

    /**
     * Deletes every row of the table.
     */
    public boolean clearTable(String table) {
        return delete(table, null, null) >= 0;
    }

    public boolean dropTable(String table) {
        String mapped = nameMapper.map(table);
        boolean ok = execSQL(TableBuilder.dropTable(mapped));
        synchronized (tables) {
            tables.remove(mapped);
        }
        return ok;
    }

    /**
     * Runs one statement; false when it failed.
     */
    public boolean execSQL(String sql) {
        try {
            onDatabase(db -> {
                db.execSQL(sql);
                return null;
            });
            return true;
        } catch (SQLException e) {
            Log.w(TAG, "execSQL " + sql + ": " + e);
            return false;
        }
    }

    public Cursor rawQuery(String sql, String[] args) {
        try {
            return onDatabase(db -> db.rawQuery(sql, args));
        } catch (SQLException e) {
            Log.w(TAG, "rawQuery " + sql + ": " + e);
            return null;
        }
    }

    /**
     * The entity of clz whose key columns (TableConfig's, else the ColumnKey field) hold the
     * given values, in order; with no key columns the single value is the row id.
     */
    public BaseEntity find(Class clz, String... keyValues) {
        String[] keys = TableBuilder.getKeyColumns(newInstance(clz).getClassForTable());
        String selection;
        if (keys.length == 0) {
            selection = TableBuilder.PRIMARY_KEY + "=?";
        } else {
            if (keys.length != keyValues.length) {
                throw new IllegalArgumentException(clz.getSimpleName() + " has " + keys.length + " key columns");
            }
            selection = joinWhere(keys);
        }
        List list = query(clz, false, selection, keyValues, null, null, null, "1");
        return list == null ? null : (BaseEntity) list.get(0);
    }

    /**
     * Every entity of clz, in row order; null when there is none.
     */
    public List queryAll(Class clz) {
        return query(clz, false, null, null, null, null, null, null);
    }

    public List query(Class clz, boolean distinct, String selection, String[] selectionArgs, String groupBy,
                      String having, String orderBy, String limit) {
        return query(clz, newInstance(clz).getTableName(), distinct, selection, selectionArgs, groupBy, having,
                orderBy, limit);
    }

    /**
     * Entities of clz read from table; null when no row matches or the table does not exist.
     */
    public ArrayList query(Class clz, String table, boolean distinct, String selection, String[] selectionArgs,
                           String groupBy, String having, String orderBy, String limit) {
        if (!tableExists(table)) {
            return null;
        }
        // the rows are read as the cursor moves, so a close under the reading runs it again
        return onDatabase(db -> toList(clz, table,
                query(distinct, table, null, selection, selectionArgs, groupBy, having, orderBy, limit)));
    }

    public Cursor query(boolean distinct, String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        if (!tableExists(table)) {
            return null;
        }
        try {
            return onDatabase(db -> db.query(distinct, nameMapper.map(table), columns, selection, selectionArgs,
                    groupBy, having, orderBy, limit));
        } catch (SQLException e) {
            Log.w(TAG, "query " + table + ": " + e);
            return null;
        }
    }

    /**
     * Entities of clz from the rows of a select statement; null when there is none.
     */
    public List query(Class clz, String sql, String[] selectionArgs) {
        return toList(clz, null, rawQuery(sql, selectionArgs));
    }

    private ArrayList toList(Class clz, String table, Cursor c) {
        if (c == null) {
            return null;
        }
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            ArrayList list = new ArrayList(c.getCount());
            do {
                list.add(cursor2Entity(clz, table, c));
            } while (c.moveToNext());
            return list;
        } finally {
            c.close();
        }
    }

    /**
     * Message records from the rows of a select statement, each of the record class its msgType
     * column names (as the message record factory makes them); null when there is none. app is the
     * application the records belong to.
     */
    public List rawQuery(String sql, String[] selectionArgs, Object app) {
        Cursor c = rawQuery(sql, selectionArgs);
        if (c == null) {
            return null;
        }
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            Method create = Class.forName("com.tencent.lightalk.app.message.MessageRecordFactory")
                    .getMethod("createRecord", int.class);
            int typeIndex = c.getColumnIndex("msgType");
            ArrayList list = new ArrayList(c.getCount());
            do {
                int msgType = typeIndex >= 0 ? c.getInt(typeIndex) : 0;
                BaseEntity record = (BaseEntity) create.invoke(null, msgType);
                list.add(fill(record, c));
            } while (c.moveToNext());
            return list;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
    }

    /**
     * The entity of clz that the cursor's current row holds (its first row when the cursor has not
     * been moved yet). table is where the row came from (may be null).
     */
    public BaseEntity cursor2Entity(Class clz, String table, Cursor c) {
        if (c.getPosition() < 0 && !c.moveToFirst()) {
            throw new IllegalStateException("no row for " + clz.getSimpleName());
        }
        return fill(newInstance(clz), c);
    }

    private static BaseEntity fill(BaseEntity entity, Cursor c) {
        try {
            for (Field f : TableBuilder.getValidFields(tableClass(entity))) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0) {
                    continue;
                }
                Class t = f.getType();
                if (c.isNull(i)) {
                    if (!t.isPrimitive()) {
                        f.set(entity, null);
                    }
                    continue;
                }
                if (t == String.class) {
                    f.set(entity, c.getString(i));
                } else if (t == byte[].class) {
                    f.set(entity, c.getBlob(i));
                } else if (t == int.class || t == Integer.class) {
                    f.set(entity, c.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(entity, c.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(entity, c.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(entity, (byte) c.getInt(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(entity, c.getInt(i) != 0);
                } else if (t == char.class) {
                    f.set(entity, (char) c.getInt(i));
                } else if (t == float.class || t == Float.class) {
                    f.set(entity, c.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(entity, c.getDouble(i));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        int idIndex = c.getColumnIndex(TableBuilder.PRIMARY_KEY);
        if (idIndex >= 0) {
            entity._id = c.getLong(idIndex);
        }
        entity._status = BaseEntity.MANAGED;
        entity.postRead();
        return entity;
    }
}
