package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;

/**
 * 优惠券的抵扣方式：立即抵扣,满减；
 */
public enum CouponDiscountTypeDtoEnum implements Serializable {

    /**
     * 立即抵扣
     */
    Direct,

    /**
     * 满减券
     */
    FullSubtraction

}
