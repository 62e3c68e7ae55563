/*
 * Carries one invoice batch's collection date as text, plus its collection and received amounts as
 * BigDecimal values.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 *
 *发票批次使用的数据结构
 */
public class BatchInvoiceDto implements Serializable {

    private static final long serialVersionUID = -5237433971373068858L;

    public String collectionDate;//	string	收款日期
    public BigDecimal collectionAmount;//	decimal	收款金额
    public BigDecimal receivedAmount;//	decimal	已收金额
}
