package com.Hotel.MinoTro.sender.model.request.order;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.google.gson.annotations.Expose;

public class GetOrderFullRoomCalendarRequest extends EbkBaseRequest {
    private static final long serialVersionUID = -5840962726594363624L;
    @Expose
    public final long formID;

    /**
     * formID is final and set only here, so each request targets exactly one order.
     */
    public GetOrderFullRoomCalendarRequest(long formID) {
        this.formID = formID;
    }
}
