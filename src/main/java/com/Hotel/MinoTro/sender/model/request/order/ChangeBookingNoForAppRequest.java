/*
 * Request body for confirming an order while setting its hotel booking number; each field is
 * marked with Gson's Expose annotation.
 */
package com.Hotel.MinoTro.sender.model.request.order;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.google.gson.annotations.Expose;

/**
 * 确认订单，修改酒店订单号
 */
public class ChangeBookingNoForAppRequest extends EbkBaseRequest {
    private static final long serialVersionUID = -4138224670890671995L;
    @Expose
    public long orderID;
    @Expose
    public long formId;
    @Expose
    public String bookingNo;
    @Expose
    public int formStatus;
    /**
     * eid is final and set to App by the constructor, so callers cannot change it.
     */
    @Expose
    public final String eid;

    public ChangeBookingNoForAppRequest() {
        this.eid = "App";
    }
}
