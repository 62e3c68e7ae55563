/*
 * Unprocessed order list result: a total count plus the returned list; getOrderList stores and
 * returns an empty list when orderList is null, so callers need no null check.
 */
package com.Hotel.MinoTro.sender.model.response.order;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.order.OrderListEntity;

import java.util.ArrayList;
import java.util.List;

public class QueryUnProcessOrderListResponse extends EbkBaseResponse
{
	//总数
	public long total;
	//未处理订单列表集合
	public List<OrderListEntity> orderList;
	public List<OrderListEntity> getOrderList()
	{
			if (orderList == null) {
				orderList = new ArrayList<OrderListEntity>();
			}
		return orderList;
	}

}
