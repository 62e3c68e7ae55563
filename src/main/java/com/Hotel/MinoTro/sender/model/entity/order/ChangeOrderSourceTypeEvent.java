/*
 * Event object carrying the newly chosen OrderSourceType to its receivers.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

public class ChangeOrderSourceTypeEvent {

    public OrderSourceType orderSourceType;

    public ChangeOrderSourceTypeEvent(OrderSourceType orderSourceType) {
        this.orderSourceType = orderSourceType;
    }
}
