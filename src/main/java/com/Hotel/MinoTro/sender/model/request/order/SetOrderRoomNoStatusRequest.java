/*
 * Request body for an order's room status; the constructor sets the order id, and id stays null
 * unless a caller sets it.
 */
package com.Hotel.MinoTro.sender.model.request.order;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

/**
 * 订单的房间状态 请求
 */
public class SetOrderRoomNoStatusRequest extends EbkBaseRequest{
    public Long id;
    public Long orderId;

    public SetOrderRoomNoStatusRequest(Long orderId) {
        this.orderId = orderId;
    }
}
