/*
 * Describes a coupon's discount: its type, its amount or accumulated amount, and a cap used only
 * for the full-subtraction type.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;
import java.math.BigDecimal;

public class CouponDiscountDto implements Serializable {

    private static final long serialVersionUID = 8792539667657620003L;

    /**
     * 立减/满减
     */
    public CouponDiscountTypeDtoEnum couponDiscountType;

    /**
     * 立减金额非0值/满减累计金额或折数
     */
    public BigDecimal amount;

    /**
     * 		满减封顶金额（仅针对满减类型时有该值）
     */
    public BigDecimal limitedAmount;

    public String paramString;
}
