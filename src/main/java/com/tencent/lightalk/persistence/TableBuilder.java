package com.tencent.lightalk.persistence;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the SQL that makes and changes entity tables.
 */
public class TableBuilder {

    public static final String PRIMARY_KEY = "_id";

    /** SQL column type of each Java field type that can be stored. */
    public static final Map<Class, String> TYPES = new HashMap<Class, String>();

    static {
        TYPES.put(String.class, "TEXT");
        TYPES.put(byte[].class, "BLOB");
        TYPES.put(int.class, "INTEGER");
        TYPES.put(Integer.class, "INTEGER");
        TYPES.put(long.class, "INTEGER");
        TYPES.put(Long.class, "INTEGER");
        TYPES.put(short.class, "INTEGER");
        TYPES.put(Short.class, "INTEGER");
        TYPES.put(byte.class, "INTEGER");
        TYPES.put(Byte.class, "INTEGER");
        TYPES.put(boolean.class, "INTEGER");
        TYPES.put(Boolean.class, "INTEGER");
        TYPES.put(char.class, "INTEGER");
        TYPES.put(float.class, "REAL");
        TYPES.put(Float.class, "REAL");
        TYPES.put(double.class, "REAL");
        TYPES.put(Double.class, "REAL");
    }

    private static final Map<Class, List<Field>> FIELDS = new HashMap<Class, List<Field>>();

    /**
     * The fields of clz stored as columns: instance fields of a storable type that are neither
     * transient nor {@link Ignored}, those of superclasses first. BaseEntity's own are left out.
     */
    public static List<Field> getValidFields(Class clz) {
        synchronized (FIELDS) {
            List<Field> cached = FIELDS.get(clz);
            if (cached != null) {
                return cached;
            }
        }
        List<Class> chain = new ArrayList<Class>();
        for (Class c = clz; c != null && c != Object.class && c != BaseEntity.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        List<Field> fields = new ArrayList<Field>();
        for (Class c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.isAnnotationPresent(Ignored.class) || !TYPES.containsKey(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        synchronized (FIELDS) {
            FIELDS.put(clz, fields);
        }
        return fields;
    }

    /**
     * CREATE TABLE for the fields of clz, with the unique columns of its TableConfig or of its
     * ColumnKey field.
     */
    public static String createTable(String tableName, Class clz) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sb.append(tableName).append(" (").append(PRIMARY_KEY).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : getValidFields(clz)) {
            sb.append(',').append(f.getName()).append(' ').append(TYPES.get(f.getType()));
            if (f.isAnnotationPresent(ColumnKey.class)) {
                sb.append(" UNIQUE ON CONFLICT REPLACE");
            }
        }
        TableConfig config = (TableConfig) clz.getAnnotation(TableConfig.class);
        if (config != null && config.uniqueColumns().trim().length() > 0) {
            sb.append(",UNIQUE(").append(config.uniqueColumns()).append(") ON CONFLICT ")
                    .append(config.conflict().name());
        }
        sb.append(')');
        return sb.toString();
    }

    /**
     * The key columns of clz: those of its TableConfig, else its ColumnKey fields, else none.
     */
    public static String[] getKeyColumns(Class clz) {
        TableConfig config = (TableConfig) clz.getAnnotation(TableConfig.class);
        if (config != null && config.uniqueColumns().trim().length() > 0) {
            String[] cols = config.uniqueColumns().split(",");
            for (int i = 0; i < cols.length; i++) {
                cols[i] = cols[i].trim();
            }
            return cols;
        }
        List<String> keys = new ArrayList<String>();
        for (Field f : getValidFields(clz)) {
            if (f.isAnnotationPresent(ColumnKey.class)) {
                keys.add(f.getName());
            }
        }
        return keys.toArray(new String[keys.size()]);
    }

    public static String addColumn(String table, String column, String type, boolean nullable) {
        return addColumnWithLength(table, column, type, nullable, 0);
    }

    /**
     * ALTER TABLE ... ADD COLUMN. A numeric column that is not nullable gives the rows already
     * there 0, the value a new entity's field has; otherwise they read NULL.
     */
    public static String addColumnWithLength(String table, String column, String type, boolean nullable,
                                             int length) {
        StringBuilder sb = new StringBuilder("ALTER TABLE ");
        sb.append(table).append(" ADD COLUMN ").append(column).append(' ').append(type);
        if (length > 0) {
            sb.append('(').append(length).append(')');
        }
        if (!nullable && ("INTEGER".equals(type) || "REAL".equals(type))) {
            sb.append(" DEFAULT 0");
        }
        return sb.toString();
    }

    public static String dropTable(String table) {
        return "DROP TABLE IF EXISTS " + table;
    }
}
