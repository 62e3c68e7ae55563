/*
 * Holds one calendar day as a millisecond time plus a canClose flag. It can be built directly or
 * from a FullRoomCalendar, whose yyyy-MM-dd day string is converted to milliseconds.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import com.android.common.utils.time.TimeUtils;

import java.io.Serializable;

public class FullRoomCalendarItem implements Serializable {
    private static final long serialVersionUID = -4572998156770534073L;
    public FullRoomCalendarItem() {
    }

    public FullRoomCalendarItem(long time, boolean canClose) {
        this.time = time;
        this.canClose = canClose;
    }

    public FullRoomCalendarItem(long time) {
        this(time, true);
    }

    /**
     * A null calendar leaves the field defaults: time 0 and canClose true.
     */
    public FullRoomCalendarItem(FullRoomCalendar calendar) {
        if (calendar != null) {
            this.canClose = calendar.canClose;
            this.time = TimeUtils.toMilliseconds(calendar.day, "yyyy-MM-dd");
        }
    }

    public long         time;
    /**
     * Defaults to true, so only an explicit false or a calendar's false value turns it off.
     */
    public boolean      canClose = true;
}
