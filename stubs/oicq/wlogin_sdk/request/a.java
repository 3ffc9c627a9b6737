// Stand-in for the WtLogin sign-in SDK (oicq.wlogin_sdk), which is not rebuilt: its database
// helper. Tables are made by the callers (CREATE TABLE IF NOT EXISTS), so create does nothing.
package oicq.wlogin_sdk.request;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class a extends SQLiteOpenHelper {
    public a(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
