/*
 * Summarises an invoice batch: billing period start and end as strings, quantities, money totals
 * held as BigDecimal, and a currency code.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 *
 *批次汇总数据结构
 */
public class BatchSummeryInfo implements Serializable {
    private static final long serialVersionUID = -4036422337794303328L;

    public String invoiceStartBatch;//	string	开票账期
    public String invoiceEndBatch;//	string	开票账期结束时间
    public int totalQuantity;
    public BigDecimal totalInvoiceAmount;
    public BigDecimal adjustAmount;
    public BigDecimal totalPrepaid;//预订佣金
    /**
     * Unlike the other amounts this adjustment is an int, so it holds only whole units.
     */
    public int otherAdjustAmount;//其他调整金额
    public int orderQuantity;//订单数量
    public BigDecimal orderAmount;//订单金额
    public String currency;//货币代码
}
