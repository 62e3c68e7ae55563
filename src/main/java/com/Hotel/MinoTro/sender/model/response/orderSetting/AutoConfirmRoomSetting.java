/*
 * Per-basic-room auto-confirm setting: room id and name, strategy text and config, and a maximum
 * confirm count.
 */
package com.Hotel.MinoTro.sender.model.response.orderSetting;

import common.android.sender.retrofit2.lang.GsonIgnore;

import java.io.Serializable;

public class AutoConfirmRoomSetting implements Serializable {
    private static final long serialVersionUID = -2965764410560286438L;
    public Integer basicroomID;
    public String strategy;
    public String strategyconfig;
    public Integer maxconfirmcount;
    public String basicroomName;
    /**
     * checked defaults to false rather than null, so it can be unboxed without a check unless it
     * is later set to null.
     */
    @GsonIgnore
    public Boolean checked = false;
}
