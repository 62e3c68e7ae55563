/*
 * Empty response for setting an order's room-number status; all fields are inherited.
 */
package com.Hotel.MinoTro.sender.model.response.order;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

public class SetOrderRoomNoStatusResponse extends EbkBaseResponse
{
	/**
	 * 无字段
	 */

}
