/*
 * Holds the rights and room-status calendar data shown when accepting an order. The list getters
 * create and keep empty lists, so the query methods never see a null list. The rights checks look
 * for entries whose rId is "1", "2" or "5".
 */
package com.ctrip.minotro.common.model.view.order;

import com.Hotel.MinoTro.sender.model.entity.order.FullRoomCalendar;
import com.Hotel.MinoTro.sender.model.entity.order.FullRoomCalendarItem;
import com.Hotel.MinoTro.sender.model.entity.order.RightsInfo;
import com.android.common.utils.StringUtils;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

/**权益、房态数据*/
public class OrderDetailAcceptViewModel extends BaseOrderDetailViewModel {
    private static final long serialVersionUID = 8130015938164473459L;

    public boolean isCanCloseRoom;/**是否可以关房*/
    public List<RightsInfo> rightsInfo;/**权益提醒*/
    public List<FullRoomCalendar> fullRoomCalendars;/**房态日历*/

    public OrderDetailAcceptViewModel() {
        // Closing the room is allowed by default until a caller clears this flag.
        isCanCloseRoom = true;
    }

    /**权益提醒*/
    public List<RightsInfo> getRightsInfo() {
        if (rightsInfo == null) {
            rightsInfo = new ArrayList<RightsInfo>();
        }

        return rightsInfo;
    }

    /**是否有使用权益*/
    public boolean hasUserEquityAccept() {
        // Null entries are skipped, but every non-null entry must have a non-null rId before
        // equals is called on it.
        List<RightsInfo> list = Stream.of(getRightsInfo())
                .filter(c -> c != null && (c.rId.equals("2") || c.rId.equals("1") || c.rId.equals("5")))
                .toList();
        return list.size() > 0;
    }

    /**是否所有使用权益*/
    public boolean hasAllUserEquitAccept() {
        List<RightsInfo> list = Stream.of(getRightsInfo())
                .filter(c -> c != null && (c.rId.equals("2") || c.rId.equals("1") || c.rId.equals("5")))
                .toList();
        // Counts matching entries rather than distinct codes, so two "1" entries and one "2" entry
        // also give true.
        return list.size() == 3;
    }

    /**是否有使用权益*/
    public boolean hasUserEquitySingle(String rID) {
        // Stops at the first entry whose rId equals rID. A null rID matches no entry that has a
        // non-null rId.
        return Stream.of(getRightsInfo()).anyMatch(c -> c != null && c.rId.equals(rID));
    }

    /**房态日历数据*/
    public List<FullRoomCalendar> getFullRoomCalendars() {
        if (fullRoomCalendars == null) {
            fullRoomCalendars = new ArrayList<>();
        }
        return fullRoomCalendars;
    }

    /**房态日历数据*/
    public List<FullRoomCalendarItem> getFullRoomCalendarItems() {
        // Builds a new list on each call. It drops null calendars and calendars whose day is null
        // or blank, then wraps each remaining calendar in a FullRoomCalendarItem, so edits to the
        // result do not reach fullRoomCalendars.
        return Stream.of(getFullRoomCalendars())
                .filter(c -> c != null && !StringUtils.isNullOrWhiteSpace(c.day))
                .map(FullRoomCalendarItem::new)
                .toList();
    }
}
