/*
 * Top-level auto-confirm settings that combine hotel-wide settings with per-room settings. pre
 * normalizes a possibly null instance so both flags, the room list and the nested hotel settings
 * are non-null.
 */
package com.Hotel.MinoTro.sender.model.response.orderSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoConfirmSettings implements Serializable {
    private static final long serialVersionUID = -5739864977617155793L;
    public Integer companyid;
    public Boolean autoconfirm;
    public Boolean isInBlackList;
    public AutoConfirmHotelSettings hotelSettings;
    public List<AutoConfirmRoomSetting> roomSettings;
    /**
     * companyid is not defaulted and may stay null; the nested hotel settings are normalized by
     * AutoConfirmHotelSettings.pre and assigned back, because that call returns a new object when
     * given null.
     */
    public static AutoConfirmSettings pre(AutoConfirmSettings data){
        if (data == null) {
            data = new AutoConfirmSettings();
        }
        if (data.autoconfirm == null) {
            data.autoconfirm = false;
        }
        if (data.isInBlackList == null) {
            data.isInBlackList = false;
        }
        if (data.roomSettings == null) {
            data.roomSettings = new ArrayList<>();
        }
        data.hotelSettings = AutoConfirmHotelSettings.pre(data.hotelSettings);
        return  data;
    }
}
