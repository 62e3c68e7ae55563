/*
 * Serializable contact record with name, telephone, mobile and mail strings.
 */
package com.Hotel.MinoTro.sender.model.entity;

import java.io.Serializable;

public class ContactsDtoEntity implements Serializable {

    private static final long serialVersionUID = -8334183625235526587L;

    public String name;
    public String tel;
    public String mobile;
    public String mail;
}
