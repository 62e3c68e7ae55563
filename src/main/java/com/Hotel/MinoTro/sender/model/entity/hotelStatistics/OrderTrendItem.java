/*
 * Holds one point of an order trend: a time string, the order quantity and its synchronization
 * counterpart.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;

public class OrderTrendItem implements Serializable {

    private static final long serialVersionUID = -6434326697783403483L;
    /**
     * Kept as a string; no time format is checked or parsed here.
     */
    private String effectTime;
    private int orderQuantity;
    /**
     * Defaults to 0 like orderQuantity, so a missing counterpart cannot be told apart from zero.
     */
    private int synchronizationOrderQuantity;

    public String getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    public int getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(int orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public int getSynchronizationOrderQuantity() {
        return synchronizationOrderQuantity;
    }

    public void setSynchronizationOrderQuantity(int synchronizationOrderQuantity) {
        this.synchronizationOrderQuantity = synchronizationOrderQuantity;
    }
}
