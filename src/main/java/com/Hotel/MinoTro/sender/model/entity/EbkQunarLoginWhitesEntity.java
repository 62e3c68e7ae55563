/*
 * Serializable record pairing two master hotel ids, one int and one string, with a remark and
 * creation and last-change time strings.
 */
package com.Hotel.MinoTro.sender.model.entity;

import java.io.Serializable;

public class EbkQunarLoginWhitesEntity implements Serializable {

    private static final long serialVersionUID = -2573814771565289064L;

    public int ctripMasterHotelId;
    public String qunarMasterHotelId;
    public String remark;
    public String datachangeCreateTime;
    public String datachangeLasttime;
}
