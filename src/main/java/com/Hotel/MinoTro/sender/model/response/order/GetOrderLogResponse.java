/*
 * Holds order log entries; getLogs substitutes and stores an empty list when the field is null, so
 * callers always get a list they can iterate.
 */
package com.Hotel.MinoTro.sender.model.response.order;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.order.OrderLogViewModel;

import java.util.ArrayList;
import java.util.List;

public class GetOrderLogResponse extends EbkBaseResponse
{
	/**
	 * 日志集合
	 */
	public List<OrderLogViewModel>	    logs;
	public List<OrderLogViewModel> getLogs()
	{
		if (logs == null) {
			logs = new ArrayList<OrderLogViewModel>();
		}
		return logs;
	}
}
