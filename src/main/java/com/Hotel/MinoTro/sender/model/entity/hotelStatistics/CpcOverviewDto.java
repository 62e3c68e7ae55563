/*
 * Carries the CPC account's available balance as a BigDecimal.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;
import java.math.BigDecimal;

public class CpcOverviewDto implements Serializable {

    /**
     * 账户余额，即可用余额=充值总金额-消耗总金额
     */
    public BigDecimal accountBalance;

}
