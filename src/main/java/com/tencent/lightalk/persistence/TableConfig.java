package com.tencent.lightalk.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Unique columns of an entity's table (comma separated field names) and what a write that
 * collides with an existing row does.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TableConfig {
    String uniqueColumns();

    ConflictClause conflict() default ConflictClause.FAIL;
}
