/*
 * Request body that records audit information for an order; source defaults to android, and the
 * payment string carries the audit details.
 */
package com.Hotel.MinoTro.sender.model.request.order;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.google.gson.annotations.Expose;

/**
 * 记录已审核人和时间信息请求
 */
public class SaveAuditInfoRequest extends EbkBaseRequest {
    private static final long serialVersionUID = 2314316534254505514L;

    /** 订单ID */
    @Expose
    public Long orderId;

    /** 来源 */
    @Expose
    public String source = "android";

    /** 已审核或准备审核信息 */
    @Expose
    public String payment;
}
