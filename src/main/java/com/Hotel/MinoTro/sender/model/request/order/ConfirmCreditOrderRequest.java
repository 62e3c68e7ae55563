/*
 * Request body for confirming a credit order, identified by its order id, form id and hotel code.
 */
package com.Hotel.MinoTro.sender.model.request.order;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

public class ConfirmCreditOrderRequest extends EbkBaseRequest {
    public Long orderid;
    public Long formid;
    public Long hotel;

    public ConfirmCreditOrderRequest(Long orderid, Long formid) {
        // When no hotel id is given, the currently chosen hotel code from Storage is used, boxed
        // to a Long.
        this(Long.valueOf(Storage.getChooseHotelCodeAsInt(EbkAppGlobal.getApplicationContext())), orderid, formid);
    }

    public ConfirmCreditOrderRequest(Long hotelId, Long orderid, Long formid) {
        this.orderid = orderid;
        this.formid = formid;
        // A null hotelId also falls back to the chosen hotel code, so hotel is never null after
        // construction.
        this.hotel = hotelId != null ? hotelId.longValue() : (long) Storage.getChooseHotelCodeAsInt(EbkAppGlobal.getApplicationContext());
    }
}
