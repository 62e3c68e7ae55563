/*
 * Request body for fetching one order's details, keyed by form id and hotel. The hotel comes from
 * the constructor argument or, when that argument is null, from the chosen hotel code in Storage.
 * setOrderSourceType turns a source type into the one-letter orderSource code that is sent.
 */
package com.Hotel.MinoTro.sender.model.request.order;

import com.Hotel.MinoTro.sender.model.entity.order.CtripOrderSourceType;
import com.Hotel.MinoTro.sender.model.entity.order.OrderSourceType;
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

/**
 * 获取订单相关信息，包括订单头信息，客人信息，入住信息，价格信息，取消政策，确认政策信息，促销信息。
 */
public class GetOrderDetailRequest extends EbkBaseRequest {
    private static final long serialVersionUID = -4028264948290622699L;

    public long formID;
    public CtripOrderSourceType sourceType;
    public OrderSourceType orderSourceType;
    public String orderSource; //"C"
    public long hotel;

    /**
     * Delegates with a null hotel id, which triggers the Storage fallback in the two-argument
     * constructor.
     */
    public GetOrderDetailRequest(long formID) { this(formID, null);}

    public GetOrderDetailRequest(long formID, Long hotelId) {
        this.formID = formID;
        // The chosen hotel code is an int that is widened to long, and a non-null hotelId is
        // unboxed.
        if (hotelId == null) hotel = Storage.getChooseHotelCodeAsInt(EbkAppGlobal.getApplicationContext());
        else hotel = hotelId;
    }

    /**
     * Only the orderSource string is written. Qunar maps to "Q" and Elong to "E". Minotro, null
     * and any other type all map to "C".
     */
    public void setOrderSourceType(OrderSourceType orderSourceType) {
        String orderSource;
        if (orderSourceType != null) {
            // A switch on a null enum would throw NullPointerException, which is why the null case
            // is handled separately before the switch.
            switch (orderSourceType) {
                case Minotro:
                    orderSource = "C";
                    break;
                case Qunar:
                    orderSource = "Q";
                    break;
                case Elong:
                    orderSource = "E";
                    break;
                default:
                    orderSource = "C";
            }
        } else {
            orderSource = "C";
        }
        this.orderSource = orderSource;
    }
}
