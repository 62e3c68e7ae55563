/*
 * Carries the full-room calendar entries and whether the room can be closed.
 */
package com.Hotel.MinoTro.sender.model.response.order;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.order.FullRoomCalendar;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetOrderFullRoomCalendarResponse extends EbkBaseResponse
{
	/**
	 * 日历集合列表
	 */
	@Expose
	public List<FullRoomCalendar> fullRoomCalendar;
	/**
	 * 是否可关房
	 */
	@Expose
	public boolean isCanCloseRoom;
	
	/**
	 * Replaces a null list with an empty ArrayList stored on the field, so callers can iterate or
	 * add without null checks and later calls return that same list.
	 */
	public List<FullRoomCalendar> getFullRoomCalendar()
	{
		if (fullRoomCalendar == null) {
			fullRoomCalendar = new ArrayList<>();
		}
		return fullRoomCalendar;
	}
	
	private static final long serialVersionUID = 6051667941204484424L;

}
