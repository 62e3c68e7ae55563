/*
 * The outcome of processing an order, accept or reject; it has no code value, so only its name and
 * ordinal identify it.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

public enum  OrderProcessEnum {
    Accept,
    Reject,
    ;
}
