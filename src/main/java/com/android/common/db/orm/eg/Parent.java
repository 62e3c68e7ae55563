/*
 * Sample entity covering several field types: the int id becomes TableEntity's key field, while
 * the public name field, email, admin, time and date become columns. id has no setter, so only
 * reflective field access, which TableEntity enables, can assign it.
 */
package com.android.common.db.orm.eg;

import java.util.Date;

/**
 * ORM 示例实体：父对象
 */
public class Parent {

    private int id;
    public String name;
    private String email;
    private boolean admin;
    private Date time;
    private java.sql.Date date;

    public int getId() {
        return id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setDate(java.sql.Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "Parent{id=" + id + ", name='" + name + "', email='" + email + "', admin=" + admin
                + ", time=" + time + ", date=" + date + '}';
    }
}
