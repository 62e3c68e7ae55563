/*
 * Records a deduction against a hotel's settlement. It holds the original currency and amount, the
 * applied currency with its exchange rate and converted amount, the unpaid period, and the deduct
 * batch with the amount already deducted.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import java.io.Serializable;
import java.math.BigDecimal;

public class EbkBookDeductionRecord implements Serializable {
    private static final long serialVersionUID = -2906476009837006281L;

    public int hotelId;
    public String hotelName;
    public long settlementId;
    public String currency;
    public BigDecimal amount;
    public String applyCurrency;
    public BigDecimal exchangeRate;
    public BigDecimal exchangeAmount;
    public String unpayPeriod;
    public int deductBatchId;
    public BigDecimal deductedAmount;
}
