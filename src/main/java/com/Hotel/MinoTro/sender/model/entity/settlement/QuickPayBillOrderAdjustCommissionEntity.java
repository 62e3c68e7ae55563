/*
 * Carries a commission adjustment for a quick-pay bill order: the new commission, a remark and a
 * reason type code.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import java.io.Serializable;
import java.math.BigDecimal;

public class QuickPayBillOrderAdjustCommissionEntity implements Serializable {
    private static final long serialVersionUID = 1967453070720415748L;
    public BigDecimal commission;
    public String remark;
    public Integer reasonType;
}
