package com.tencent.lightalk.persistence;

/**
 * Base of every stored entity. Each non-static field that is not marked {@link Ignored} becomes a
 * column of the table named by {@link #getTableName()}; the row id is kept in the _id column.
 */
public class BaseEntity {

    /** Not yet written; persisting inserts a row. */
    public static final int NEW = 1000;
    /** Read from or written to the database. */
    public static final int MANAGED = 1001;
    /** Was managed, but its manager has been closed. */
    public static final int DETACHED = 1002;
    /** Its row has been deleted. */
    public static final int REMOVED = 1003;

    @Ignored
    long _id = -1;

    @Ignored
    int _status = NEW;

    public long getId() {
        return _id;
    }

    public int getStatus() {
        return _status;
    }

    /**
     * Sets the state the manager acts on, e.g. NEW to have the entity inserted again as a new row.
     */
    public void setStatus(int status) {
        _status = status;
    }

    /**
     * The table the entity is stored in; by default the simple name of getClassForTable().
     */
    public String getTableName() {
        return getClassForTable().getSimpleName();
    }

    /**
     * The class whose fields make the table's columns. Subclasses that share one table layout
     * return their common base class.
     */
    protected Class getClassForTable() {
        return getClass();
    }

    /** Called before the entity's values are written. */
    protected void prewrite() {
    }

    /** Called after the entity has been written. */
    protected void postwrite() {
    }

    /** Called after the entity's fields have been read from a row. */
    protected void postRead() {
    }
}
