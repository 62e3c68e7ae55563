/*
 * Records one lowest-price change for a hotel room: when it changed, the date it applies to, the
 * price before and after, and the payment type. It is a plain bean with pass-through accessors.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;

public class MinPriceHotelEntity implements Serializable {

    private static final long serialVersionUID = -5979755628869441017L;
    private int masterHotelId;
    private String hotelName;
    /**
     * Both dates are kept as strings in whatever form they arrive; nothing here parses them.
     */
    private String changeDate;
    private int roomId;
    private String roomName;
    private String effectDate;
    /**
     * Prices are doubles, so they carry binary floating-point rounding; the decimal fields
     * elsewhere in this package use BigDecimal.
     */
    private double priceBeforeChange;
    private double priceAfterChange;
    private String payType;

    /**
     * The getters and setters below only store and return values.
     */
    public int getMasterHotelId() {
        return masterHotelId;
    }

    public void setMasterHotelId(int masterHotelId) {
        this.masterHotelId = masterHotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public double getPriceBeforeChange() {
        return priceBeforeChange;
    }

    public void setPriceBeforeChange(double priceBeforeChange) {
        this.priceBeforeChange = priceBeforeChange;
    }

    public double getPriceAfterChange() {
        return priceAfterChange;
    }

    public void setPriceAfterChange(double priceAfterChange) {
        this.priceAfterChange = priceAfterChange;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * A static accessor for the serialization constant; it does not depend on any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
