/*
 * Wraps one order detail entity in the Gson-exposed field detail, alongside the inherited status
 * fields.
 */
package com.Hotel.MinoTro.sender.model.response.order;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.order.OrderDetailEntity;
import com.google.gson.annotations.Expose;

public class GetOrderDetailResponse extends EbkBaseResponse
{
	@Expose
	public OrderDetailEntity detail;

	private static final long serialVersionUID = 3941565042868585860L;

}
