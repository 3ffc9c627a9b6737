package com.tencent.lightalk.persistence;

/**
 * Maps table names (and the CREATE statements that contain them) between the names the code uses
 * and the names stored in the database.
 */
public interface NameMapper {
    String map(String name);
}
