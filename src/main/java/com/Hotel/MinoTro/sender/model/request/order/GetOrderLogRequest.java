package com.Hotel.MinoTro.sender.model.request.order;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

/**
 * 获取订单处理日志
 */
public class GetOrderLogRequest extends EbkBaseRequest {
    public long formId;

    /**
     * The order id is the only payload; no hotel is attached.
     */
    public GetOrderLogRequest(long formId) {
        this.formId = formId;
    }
}
