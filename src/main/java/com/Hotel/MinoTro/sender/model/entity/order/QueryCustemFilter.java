/*
 * Preset filters for the order list, with None as the choice for no preset.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

public enum QueryCustemFilter {
    None,
    UnCheckIn,       // 今日待离，包括未入住、部分入住
    TodayCheckIn,    // 今日待入
    TodayOrder,      // 近2日订单
    UnBookingInvoice, // 未录入账单信用住订单
    ;
}
