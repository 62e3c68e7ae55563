package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of getRoomPriceCalendar: status only; no caller reads more.
 */
public class GetRoomPriceCalendarResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 29682493010254L;
}
