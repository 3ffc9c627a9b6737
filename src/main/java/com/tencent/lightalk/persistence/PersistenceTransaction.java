package com.tencent.lightalk.persistence;

import android.database.sqlite.SQLiteDatabase;

/**
 * A transaction on an entity manager's database: begin, then commit to keep the writes, and end in
 * every case.
 */
public class PersistenceTransaction {

    private final SQLiteDatabase db;

    PersistenceTransaction(SQLiteDatabase db) {
        this.db = db;
    }

    public void begin() {
        db.beginTransaction();
    }

    public void commit() {
        db.setTransactionSuccessful();
    }

    public void end() {
        db.endTransaction();
    }
}
