/*
 * Price calendar for one room, holding room settings plus a list of dated calendar items.
 */
package com.Hotel.MinoTro.sender.model.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 代码描述: 房型价格日历信息
 *
 */
public class RoomPriceCalendarEntity implements Serializable {

    private static final long serialVersionUID = -6104793184155510446L;

    @Expose
    public int hotel;
    @Expose
    public int roomId;
    @Expose
    public String currency;
    @Expose
    public int ebkPriceChange;
    @Expose
    public int applicability;
    @Expose
    public int maxPersonCount;
    @Expose
    public String hotelBelongTo;
    @Expose
    public boolean hasCommissionRateAndValue;
    public Boolean newcostMode;

    public BigDecimal costModeCommissionRate;
    @Expose
    public List<CalendarItemEntity> calendarItems;
    @Expose
    public String ppPriceAuthority;

    /**
     * Null-safe read that returns a fresh, unstored empty list when unset.
     */
    public List<CalendarItemEntity> getCalendarItems() {
        return calendarItems == null ? new ArrayList<CalendarItemEntity>()
                : calendarItems;
    }
}
