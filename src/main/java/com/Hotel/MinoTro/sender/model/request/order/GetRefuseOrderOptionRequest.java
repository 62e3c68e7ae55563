/*
 * Request body for fetching the default refusal reasons for an order. Callers pass an
 * OrderDetailEntity to setDetail, which copies the relevant order attributes into the
 * Expose-annotated fields.
 */
package com.Hotel.MinoTro.sender.model.request.order;

import com.Hotel.MinoTro.sender.model.entity.order.OrderDetailEntity;
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.google.gson.annotations.Expose;

/**
 *  拒单-获取默认拒绝理由
 */
public class GetRefuseOrderOptionRequest extends EbkBaseRequest {
    private static final long serialVersionUID = 1155769073781087017L;

    /**用户是否为直达国内区域用户，且是否为非国内订单 */
    @Expose
    public boolean isDomesticOrder;
    /**订单保付类型String编码 */
    @Expose
    public String orderTypeCode;
    /**付款方式(假担保才有Prepaid 、Free、Credit） */
    @Expose
    public String paymentterm;
    /**是否钟点房（除台湾、香港外无效） */
    @Expose
    public boolean isReserve;
    /**是否保留房间（钟点房有效，但平台已订的无效）*/
    @Expose
    public boolean isFreeSale;
    /**全被担保--是否需要担保（true真担保，false假担保，仅半被、全被担保、当日订单有意义）*/
    @Expose
    public boolean isGuarantee;
    /**取消政策 */
    @Expose
    public String remarks;
    /**床型信息 */
    @Expose
    public String bedRemarks;

    /** 是否有增值附加项 */
    @Expose
    public boolean hasAddOptionals;

    /**
     * A null entity leaves every field unchanged, so the defaults (false and null) or any earlier
     * values remain.
     */
    public void setDetail(OrderDetailEntity orderDetailEntity) {
        if (orderDetailEntity == null) return;

        bedRemarks          = orderDetailEntity.bedRemarks;
        remarks             = orderDetailEntity.remarks;
        isDomesticOrder     = orderDetailEntity.isDomesticOrder;
        // Some names differ from the entity's: isGuaranteed maps to isGuarantee, isHoldRoom to
        // isReserve, and orderType to orderTypeCode.
        isGuarantee         = orderDetailEntity.isGuaranteed;
        paymentterm         = orderDetailEntity.paymentTerm;
        // True only when the add-on collection exists and holds at least one element; both a null
        // collection and an empty one give false.
        hasAddOptionals     = orderDetailEntity.addOptionals != null && !orderDetailEntity.addOptionals.isEmpty();
        orderTypeCode       = orderDetailEntity.orderType;
        isReserve           = orderDetailEntity.isHoldRoom;
        isFreeSale          = orderDetailEntity.isFreeSale;
    }
}
