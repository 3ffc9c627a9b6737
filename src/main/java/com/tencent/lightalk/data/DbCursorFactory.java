/*
 * Cursor factory that LightAlkDbFactory.dropAllTables passes to rawQueryWithFactory; it stores its
 * owning factory and builds each cursor as a plain SQLiteCursor from the query parts it receives.
 */
package com.tencent.lightalk.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

class DbCursorFactory implements SQLiteDatabase.CursorFactory {
    final LightAlkDbFactory owner;

    DbCursorFactory(LightAlkDbFactory owner) {
        this.owner = owner;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db,
                            SQLiteCursorDriver masterQuery, String editTable,
                            SQLiteQuery query) {

        return new SQLiteCursor(db, masterQuery, editTable, query);
    }

}
