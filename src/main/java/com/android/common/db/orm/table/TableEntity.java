/*
 * Maps an entity class to a table description by reflection. The table name is the class's simple
 * name. The constructor walks the class and its superclasses once, makes each kept field
 * accessible and sorts it into either the key field or the column list.
 */
package com.android.common.db.orm.table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 实体类对应的表：表名为类名，列为类（含父类）的非 static、非 transient 字段；
 * 名为 id 的 int/long 字段为自增主键
 */
public class TableEntity<T> {

    private final Class<T> entityType;
    private final String name;
    private final List<Field> columns = new ArrayList<>();
    private Field idField;

    public TableEntity(Class<T> entityType) {
        this.entityType = entityType;
        this.name = entityType.getSimpleName();
        // Subclass fields are added to columns before superclass fields.
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Synthetic fields are skipped along with static and transient ones.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
                field.setAccessible(true);
                // A field named id of non-integral type becomes an ordinary column. If several
                // classes in the hierarchy declare an integral id, the one found last, in the
                // highest superclass, is kept.
                if ("id".equals(field.getName()) && isIntegral(field.getType())) {
                    idField = field;
                } else {
                    columns.add(field);
                }
            }
        }
    }

    static boolean isIntegral(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    public String getName() {
        return name;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    /** 主键字段，没有时为 null */
    public Field getIdField() {
        return idField;
    }

    /** 非主键的列 */
    public List<Field> getColumns() {
        // Read-only view: callers cannot add or remove columns.
        return Collections.unmodifiableList(columns);
    }
}
