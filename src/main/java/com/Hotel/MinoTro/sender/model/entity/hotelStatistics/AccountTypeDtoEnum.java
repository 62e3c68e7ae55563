package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

/**
 * 账号类型
 *
 */
public enum AccountTypeDtoEnum {
    /**
     * 酒店账号
     */
    Hotel,
    /**
     * 供应商账号
     */
    Supplier
}
