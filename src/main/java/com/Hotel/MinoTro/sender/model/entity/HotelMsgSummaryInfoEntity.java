/*
 * Summary of a hotel message: title, content, time string and a short count, all exposed to Gson.
 */
package com.Hotel.MinoTro.sender.model.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HotelMsgSummaryInfoEntity implements Serializable {

    private static final long serialVersionUID = 3130747057206744979L;

    @Expose
    public String title;
    @Expose
    public String content;
    @Expose
    public String infoTime;
    @Expose
    public short infoCount;
}
