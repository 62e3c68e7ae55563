package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

/**
 * 账号状态
 *
 */
public enum AccountStatusDtoEnum {
    /**
     * 正常
     */
    Normal,
    /**
     * 封号
     */
    Close
}
