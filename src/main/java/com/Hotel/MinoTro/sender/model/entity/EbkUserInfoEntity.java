/*
 * Serializable user profile read from and written to JSON through Gson, with helpers that test the
 * gender code.
 */
package com.Hotel.MinoTro.sender.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EbkUserInfoEntity implements Serializable {

    private static final long serialVersionUID = -992479362618754468L;

    @Expose
    public String userName;
    @Expose
    public String loginName;
    @Expose
    public String department;
    @Expose
    public String email;
    /**
     * The JSON key is "telphone", not the field name.
     */
    @Expose
    @SerializedName("telphone")
    public String telPhone;
    @Expose
    public String mobile;
    @Expose
    public String pwd;
    @Expose
    public String oldPwd;
    @Expose
    public String gender;
    @Expose
    public Short pwdLength;
    /**
     * 是否是男性
     */
    public boolean isMan() {
        return "M".equals(gender);
    }

    /**
     * 是否是女性
     */
    public boolean isWoman() {
        return "W".equals(gender);
    }

    /**
     * True for null or any code other than "M" and "W", for example "F".
     */
    public boolean isNone() {
        return !isMan() && !isWoman();
    }
}
