/*
 * Describes one order being confirmed for quick payment. It holds the stay dates, hotel and room,
 * the money amounts, the chosen action and its confirmation status, and an optional settlement id
 * with a remark.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import java.io.Serializable;
import java.math.BigDecimal;

public class ConfirmQuickPayOrderEntity implements Serializable{
    private static final long serialVersionUID = -6716318850933148436L;
    //订单ID
    public Long orderId;
    public String eTA;
    public String eTD;
    public Integer hotelId;
    public Long fGID;
    public String clientName;
    public Integer roomId;//房型Id
    public Long ownOrderID;//平台的订单号
    public BigDecimal cost;
    public BigDecimal amount;//当是No Show时，amount与cost相同
    public BigDecimal commission;
    public BigDecimal otherCost;
    /**
     * The remark text for the chosen action can be looked up through
     * QuickPayActionType.findRemarks.
     */
    public QuickPayActionType actionType;
    public Integer reasonType;// "是否应收   1:不赔偿 2:已赔偿 0 没选择"
    public QuickSettlementConfirmStatus status;
    //是否已认证历史订单
    public Boolean isHistoryOrder;
    //所属结算单Id 和 remark
    public Long settlementId ;
    public String remark;
}
