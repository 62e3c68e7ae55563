/*
 * Sample entity: TableEntity takes the int id field as its key field and name and parentId as
 * columns, with parentId holding the id of a Parent row.
 */
package com.android.common.db.orm.eg;

/**
 * ORM 示例实体：子对象，parentId 指向 Parent 的 id
 */
public class Child {

    private int id;
    private String name;
    private long parentId;

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        return "Child{id=" + id + ", name='" + name + "', parentId=" + parentId + '}';
    }
}
