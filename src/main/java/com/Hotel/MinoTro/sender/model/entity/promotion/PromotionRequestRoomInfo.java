/*
 * Identifies a room for a limited-time promotion request by room id, hotel id and name. It also
 * carries the payment type, the currency, and the commission rate and value as BigDecimal.
 */
package com.Hotel.MinoTro.sender.model.entity.promotion;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

/***
 *   用于限时促销 房型
 */
public class PromotionRequestRoomInfo {

    @Expose
    public Long roomId;
    @Expose
    public Integer hotelId;
    @Expose
    public String roomName;
    //付款类型
    @Expose
    public String paymentType;
    @Expose
    public String currency;
    @Expose
    public BigDecimal commissionRate;
    @Expose
    public BigDecimal commissionValue;

}
