/*
 * Request body for confirming an order that came from another channel. Every field is public and
 * set by callers, and none is filled in by this class.
 */
package com.Hotel.MinoTro.sender.model.request.order;

import com.Hotel.MinoTro.sender.model.entity.order.OrderProcessEnum;
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

/**
 * 订单确认(其他渠道订单)
 */
public class ConfirmOrderOtherWayRequest extends EbkBaseRequest {

    /** 订单Id */
    public Long orderid;
    /** 渠道单号 */
    public String bookingno;
    /** 进行确认的动作.Minotro */
    public String eid;
    /** 确认人 */
    public String confirmname;
    /** 备注 */
    public String remarks;
    /** 是否默认调价 */
    public String continuable;
    /** requests:QunarConfirm,ElongConfirm,VeryVoucherConfirm,其他 */
    public String receivetype;//handleobj具体确认的对象，ElongVoucher，QunarBook
    /** 确认类型(隐藏价收单专用 Huid):ihprebook,飞猪 */
    public String formtype;

    /**
     * The processing step being performed; it stays null unless a caller sets it.
     */
    public OrderProcessEnum processType;

}
