package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of getRoomPriceCalendar; no caller sets fields of its own.
 */
public class GetRoomPriceCalendarRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 30777739689269L;
}
