package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;

/**
 * 优惠券状态：未使用、已使用、已过期
 */
public enum CouponStateDtoEnum implements Serializable {

    /**
     * 未使用
     */
    Unused,

    /**
     * 已使用
     */
    Used,

    /**
     * 已过期
     */
    Expired

}
