/*
 * One step of a deduction policy: a criticality value, deduction times, ratio, and amounts in the
 * original and the stated currency, with a formatted fee.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class LadderDeductPolicy implements Serializable{
	public int criticality;
	public String criticalityDeductTime;
	/***
	 * 本地时间
	 */
	public String localCriticalityDeductTime;
	public BigDecimal deductionRatio;
	public BigDecimal originalAmount;
	public String originalCurrency;
	public BigDecimal amount;
	public String currency;
	/***
	 * 获取费用并且格式化
	 */
	public String getFee(){
		// Zero gives the free label, a negative amount the non-cancellable label, and a positive
		// one the currency followed by the amount, e.g. CNY and 120.00 give CNY120.00. A null
		// amount throws here.
		int result = amount.compareTo(BigDecimal.ZERO);
		return result == 0 ? "免费" : (result < 0 ? "不可取消" : currency + amount);

	}
}
