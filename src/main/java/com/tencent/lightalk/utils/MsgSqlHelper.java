package com.tencent.lightalk.utils;

import com.tencent.lightalk.persistence.EntityManager;

/**
 * Builds the queries that page back through a conversation's message table from an anchor row:
 * the rows before it by time (or by seq for discussions and teams), and the rows that share its
 * time (or seq) but were stored before it (smaller _id). An anchor id of 0 names no row: then
 * every row at that time (or seq) comes back, and the caller leaves out the ones it shows.
 */
public class MsgSqlHelper {

    public static boolean isTableExist(String tableName, EntityManager em) {
        return em != null && em.tableExists(tableName);
    }

    /**
     * Up to count rows (all when count is negative) before the row with _id id and time from,
     * newest first; null when the table does not exist. The values are parameters, bound in the
     * order from, from, id, count; where, when given, is ANDed to both parts. Rows of every
     * versionCode are included; with id 0 (no row), every row at time from is one of them.
     */
    public static StringBuilder buildTimeUnionSql(String tableName, long id, int versionCode, long from, int count,
                                                  EntityManager em, String where) {
        return buildUnion(tableName, "time", id, em, where);
    }

    /**
     * As buildTimeUnionSql, ordered by shmsgseq: rows before seq from, or at it with a smaller
     * _id (any _id when id is 0).
     */
    public static StringBuilder buildSeqUnionSql(String tableName, long id, int versionCode, long from, String where,
                                                 int count, EntityManager em) {
        return buildUnion(tableName, "shmsgseq", id, em, where);
    }

    private static StringBuilder buildUnion(String tableName, String column, long id, EntityManager em, String where) {
        if (!isTableExist(tableName, em)) {
            return null;
        }
        String extra = "";
        if (where != null && where.trim().length() > 0) {
            // Callers pass either a bare condition or one that already starts with "and".
            extra = where.trim().toLowerCase().startsWith("and ") ? " " + where.trim() : " and " + where;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("select * from (select * from ").append(tableName).append(" where ").append(column).append("<?")
                .append(extra);
        sb.append(" union select * from ").append(tableName).append(" where ").append(column).append("=?")
                .append(id == 0 ? " and _id<>?" : " and _id<?").append(extra);
        sb.append(") order by ").append(column).append(" desc, _id desc limit ?");
        return sb;
    }
}
