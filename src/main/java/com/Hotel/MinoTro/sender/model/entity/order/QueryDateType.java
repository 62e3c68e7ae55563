package com.Hotel.MinoTro.sender.model.entity.order;

public enum QueryDateType {
    /**
     * ALL is the default that OrderQueryCondition sets, meaning no date restriction.
     */
    ALL, // 所有
    OrderDate, // 下单时间
    ArrivalDate, // 入住日期
    DepartureDate, // 离店日期
    ;
}
