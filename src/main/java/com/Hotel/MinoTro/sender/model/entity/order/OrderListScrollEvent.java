package com.Hotel.MinoTro.sender.model.entity.order;

/**
 * 订单列表滚动事件
 * */
public class OrderListScrollEvent {
}
