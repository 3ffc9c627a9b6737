package com.tencent.lightalk.persistence;

/**
 * SQLite's ON CONFLICT algorithms, used for the unique columns of a table.
 */
public enum ConflictClause {
    ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
}
