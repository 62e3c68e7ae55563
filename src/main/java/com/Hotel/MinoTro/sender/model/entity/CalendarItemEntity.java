/*
 * One calendar date title with its room price items; identity rests on the date title alone, so
 * sets and maps treat items with the same title as one.
 */
package com.Hotel.MinoTro.sender.model.entity;

import com.android.common.utils.HashCodeHelper;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CalendarItemEntity implements Serializable {
    private static final long serialVersionUID = 6194643033543180542L;
    @Expose
    public String dateTitle;
    @Expose
    public List<RoomPriceItemEntity> roomPriceItems;

    /**
     * Two null titles count as equal; the price list never takes part in the comparison.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isequals;
        if (obj == null) {
            isequals = false;
        } else if (getClass() != obj.getClass()) {
            isequals = false;
        } else if (dateTitle == null && ((CalendarItemEntity) obj).dateTitle == null)
            isequals = true;
        else if (dateTitle == null)
            isequals = false;
        else
            isequals = dateTitle.equals(((CalendarItemEntity) obj).dateTitle);
        return isequals;
    }

    /**
     * Hashes only dateTitle, keeping it consistent with equals.
     */
    @Override
    public int hashCode() {
        return HashCodeHelper.getInstance().appendObj(this.dateTitle).hashCode();
    }

    /**
     * Returns a new empty list when the field is unset without storing it, so anything added to
     * that result is lost.
     */
    public List<RoomPriceItemEntity> getRoomPriceItems() {
        return roomPriceItems == null ? new ArrayList<RoomPriceItemEntity>()
                : roomPriceItems;
    }
}
