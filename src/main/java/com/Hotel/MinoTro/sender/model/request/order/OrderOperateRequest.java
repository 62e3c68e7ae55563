/*
 * Shared request body for the various order actions, keyed by form id and an OrderProcessEnum
 * process type. The refusal-date list and the confirmation entity start out non-null. Their
 * getters recreate them if a caller has set them to null, so callers can add to them directly
 * through the getters.
 */
package com.Hotel.MinoTro.sender.model.request.order;

import com.Hotel.MinoTro.sender.model.entity.order.OrderConfirmEntity;
import com.Hotel.MinoTro.sender.model.entity.order.OrderProcessEnum;
import com.Hotel.MinoTro.sender.model.entity.order.OrderSourceType;
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 各种订单操作的Request
 */
public class OrderOperateRequest extends EbkBaseRequest {
    private static final long serialVersionUID = 2314316534254505514L;

    /** 订单ID */
    @Expose
    public long formID;

    /** 操作类型 */
    @Expose
    public OrderProcessEnum processType;

    /** 拒单时填写 日期原因主体 */
    @Expose
    public List<String> refuseOrderDate = new ArrayList<>();

    /** 订单来源类型 */
    @Expose
    public OrderSourceType orderSourceType;

    /** 订单确认 */
    @Expose
    public OrderConfirmEntity orderConfirm = new OrderConfirmEntity();


    /**
     * processClient is final and set to android by the constructor.
     */
    @Expose
    public final String processClient;

    /**
     * Unlike the other fields, norecOrder has no Expose annotation.
     */
    public boolean norecOrder;


    public OrderOperateRequest() {
        processClient = "android";
    }

    public List<String> getRefuseOrderDate() {
        if (refuseOrderDate == null)
            refuseOrderDate = new ArrayList<>();
        return refuseOrderDate;
    }

    public OrderConfirmEntity getOrderConfirm() {
        if (orderConfirm == null)
            orderConfirm = new OrderConfirmEntity();
        return orderConfirm;
    }

}
