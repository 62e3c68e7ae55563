/*
 * Request that records an IM trace event. The three constructors chain down to the two-argument
 * one, which stores the user id and action type and fills the hotel name and master hotel id from
 * storage. The other fields are left for the caller.
 */
package com.Hotel.MinoTro.sender.model.request.im;

import com.ctrip.minotro.aphone.EbkApplicationImpl;

/**
 * 保存IM用户信息
 */
public class SaveIMTraceRequest extends IMBaseRequest {

    /**
     * 用户ID
     */
    public String myuid;

    /**
     * 操作类型
     */
    public String actiontype;
    
    public String hotelname;
    
    public int masterhotelid;

    public String dept;

    /**
     * 来源ID
     */
    public String reduid;

    /**
     * 当前问题ID
     */
    public String questid;

    /**
     * 之前的问题ID
     */
    public String lastquestid;

    /**
     * 是否是客服端添加的
     */
    public int ismanual;
    
    public String questioncontent;
    public String lastquestioncontent;
    public String questway;
    
    public String cityname;

    public String provincename;

    public SaveIMTraceRequest() {
        // The no-argument form ends up with both myuid and actiontype set to null.
        this(null);
    }

    public SaveIMTraceRequest(String actiontype) {
        // Only the action type is given, so myuid stays null.
        this(null, actiontype);
    }

    public SaveIMTraceRequest(String myuid, String actiontype) {
        this.myuid = myuid;
        this.actiontype = actiontype;
        // The hotel name is read through the application context, but the master hotel id is read
        // without one.
        this.hotelname = com.ctrip.minotro.common.storage.Storage.getHotelName(EbkApplicationImpl.getContext());
        this.masterhotelid = com.ctrip.minotro.common.storage.Storage.getMasterHotelId();
    }
}
