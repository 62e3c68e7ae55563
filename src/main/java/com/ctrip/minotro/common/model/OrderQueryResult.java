/*
 * Wraps one page of order-list results. Paging fields come from ApiResultPageData and the orders
 * from Data.OrderList, and isLoadFinish hands that list to the page-list base class to decide
 * whether paging is done.
 */
package com.ctrip.minotro.common.model;

import java.util.ArrayList;

public class OrderQueryResult extends ApiResultPageList<OrderQueryResult.Data> {

	private static final long serialVersionUID = 7489372398092168603L;

	public class Data extends ApiResultPageData implements Cloneable {

		private static final long serialVersionUID = -5097674068588622533L;

		public ArrayList<OrderInfo> OrderList;
	}

	@Override
	public String toString() {
		if (data == null)
			return "OrderQueryResult [data=null, rcode=" + Rcode + ", msg=" + Msg + ", script=" + Script + "]";
		return "OrderQueryResult [pageIndex=" + data.PageIndex + ", total=" + data.PageCount + ", totalCount=" + data.TotalCount + ", orderList=" + data.OrderList + ", rcode=" + Rcode + ", msg=" + Msg
				+ ", script=" + Script + "]";
	}

	@Override
	public boolean isLoadFinish() {
		if (data == null)
			return false;

		return super.isLoadFinish(data.OrderList);
	}

	/**
	 * A null data gives a fresh list that is not kept, while a null OrderList is replaced by a
	 * stored empty list, so later additions persist.
	 */
	public ArrayList<OrderInfo> getOrderList() {
		if (data == null)
			return new ArrayList<OrderInfo>();

		if (data.OrderList == null) {
			data.OrderList = new ArrayList<OrderInfo>();
		}
		return data.OrderList;
	}
}
