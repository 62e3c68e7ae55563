/*
 * Pairs an entity class with an optional instance. The class-only factory leaves entity null. The
 * instance factory takes the class from the object's runtime type, which may be a subclass of the
 * declared type.
 */
package com.android.common.db.orm.table;

/**
 * 数据库操作的对象：实体类（查询用）或实体对象（保存用）
 */
public class EntityObj<T> {

    private final Class<T> entityType;
    private final T entity;

    private EntityObj(Class<T> entityType, T entity) {
        this.entityType = entityType;
        this.entity = entity;
    }

    public static <T> EntityObj<T> createObj(Class<T> entityType) {
        return new EntityObj<>(entityType, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> EntityObj<T> createObj(T entity) {
        // getClass on a null entity throws NullPointerException.
        return new EntityObj<>((Class<T>) entity.getClass(), entity);
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    /** 保存用的对象；只有类时为 null */
    public T getEntity() {
        return entity;
    }
}
