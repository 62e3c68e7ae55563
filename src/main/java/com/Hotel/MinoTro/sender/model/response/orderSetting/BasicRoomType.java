/*
 * Basic room type id and names, plus a checked flag that starts as false.
 */
package com.Hotel.MinoTro.sender.model.response.orderSetting;

import common.android.sender.retrofit2.lang.GsonIgnore;

public class BasicRoomType {
    public Integer basicRoomTypeID;
    public String roomTypeName;
    public String roomTypeNameEn;
    @GsonIgnore
    public Boolean checked = false;
}
