package unnamed;

import android.content.ContentValues;

import com.tencent.lightalk.persistence.BaseEntity;

/**
 * One write waiting in ContactStore's queue. action is ContactStore.ACTION_*; values, whereClause
 * and whereArgs are used only by the SQL update and delete actions.
 */
public class PendingDbAction {
    public String uin;
    public int type;
    public String tableName;
    public BaseEntity entity;
    public int action;
    public ContentValues values;
    public String whereClause;
    public String[] whereArgs;
    public DbWriteListener listener;

    public PendingDbAction(String uin, int type, String tableName, BaseEntity entity, int action,
            DbWriteListener listener) {
        this.uin = uin;
        this.type = type;
        this.tableName = tableName;
        this.entity = entity;
        this.action = action;
        this.listener = listener;
    }
}
