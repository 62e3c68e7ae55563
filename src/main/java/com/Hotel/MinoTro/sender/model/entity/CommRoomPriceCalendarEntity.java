/*
 * Price calendar settings for one hotel room: currency, price type, person limit, authority flags
 * and commission data, with an in-place copy from another instance.
 */
package com.Hotel.MinoTro.sender.model.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.math.BigDecimal;

public class CommRoomPriceCalendarEntity implements Serializable {

    private static final long serialVersionUID = 3927024427932612194L;

    @Expose
    public int hotel;
    @Expose
    public long roomId;
    @Expose
    public String currency;
    @Expose
    public int applicability;
    @Expose
    public int priceType;
    @Expose
    public int maxPersonCount;
    @Expose
    public String hotelBelongTo;
    @Expose
    public boolean ppPriceAuthority;
    @Expose
    public boolean hasCommissionRateAndValue;
    @Expose
    public BigDecimal costModeCommissionRate;
    @Expose
    public Boolean newcostMode;

    /**
     * Overwrites all eleven instance fields with obj's values, and a null obj leaves this
     * unchanged. String, BigDecimal and Boolean references are shared rather than copied; these
     * types are immutable.
     */
    public void copy(CommRoomPriceCalendarEntity obj) {
        if (null == obj) {
            return;
        }
        this.hotel = obj.hotel;
        this.roomId = obj.roomId;
        this.currency = obj.currency;
        this.priceType = obj.priceType;
        this.hotelBelongTo = obj.hotelBelongTo;
        this.applicability = obj.applicability;
        this.maxPersonCount = obj.maxPersonCount;
        this.ppPriceAuthority = obj.ppPriceAuthority;
        this.hasCommissionRateAndValue = obj.hasCommissionRateAndValue;
        this.costModeCommissionRate = obj.costModeCommissionRate;
        this.newcostMode = obj.newcostMode;
    }
}
