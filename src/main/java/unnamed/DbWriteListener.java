package unnamed;

/**
 * Told by ContactStore when a queued write has reached the database. The table name is the one
 * the write was queued with; count is the number of rows changed.
 */
public interface DbWriteListener {

    void onInsertFinish(String tableName);

    void onUpdateFinish(String tableName, int count);

    void onDeleteFinish(String tableName, int count);
}
