package com.tencent.lightalk.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field whose column is the entity's unique key. A row with the same key replaces the
 * old one, and EntityManager.find(Class, String...) looks rows up by it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ColumnKey {
}
