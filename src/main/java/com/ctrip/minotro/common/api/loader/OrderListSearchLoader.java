/*
 * Runs an order list search in the background, either across all orders or limited to today's
 * date. The caller decides whether a progress dialog appears. The search mode also selects which
 * log label is attached before the request goes out.
 */
package com.ctrip.minotro.common.api.loader;

import android.content.Context;

import com.Hotel.MinoTro.sender.model.entity.order.AllOrderListFilterEntity;
import com.android.common.utils.time.TimeUtils;
import com.ctrip.minotro.common.api.MinoTroApi;
import com.ctrip.minotro.common.content.MinoTroLoaderCallback;
import com.ctrip.minotro.common.model.OrderQueryResult;
import com.ebkMSK.app.R;

/**
 * 订单查询
 */
public class OrderListSearchLoader extends MinoTroLoaderCallback<Object, OrderQueryResult> {

    /**
     * Fixed at construction and reported by isShowProgressDialog.
     */
    private boolean isShowProgressDialog;

    public OrderListSearchLoader(Context context, boolean isShowProgressDialog, ILoaderCallback<OrderQueryResult> callback) {
        super(context, callback);
        this.isShowProgressDialog = isShowProgressDialog;
    }

    @Override
    public boolean isShowProgressDialog(){
        return isShowProgressDialog;
    }

    @Override
    protected OrderQueryResult doInBackground(Object... objects) {
        // Arguments are positional and optional: search-all flag (default true), orderID (0),
        // hotel code (0), keyword (null), filter (null); for example execute(false, 123L) searches
        // today's list with orderID 123, hotel code 0 and no keyword.
        boolean isSearchAll = objects == null || objects.length < 1 ? true : (boolean) objects[0];
        long orderID = objects == null || objects.length < 2 ? 0 : (long) objects[1];
        int searchHotelCode = objects == null || objects.length < 3 ? 0 : (int) objects[2];
        String searchKeyword = objects == null || objects.length < 4 ? null : (String) objects[3];
        AllOrderListFilterEntity filterEntity = objects == null || objects.length < 5 ? null : (AllOrderListFilterEntity) objects[4];
        if (isSearchAll) {
            setActionAndLabelResId(R.string.log_order_list_all);
        } else {
            setActionAndLabelResId(R.string.log_order_list_today);
        }

        // Both branches ask for pages of 20 with direction UP; only the all-orders branch passes
        // the filter entity, and the today branch passes the current local date as yyyy-MM-dd.
        if (isSearchAll) {
            // 查全部.
            return MinoTroApi.getAllOrderList(getContext(), searchHotelCode, 20, orderID, null, null, "UP", 0, searchKeyword, filterEntity);
        } else {
            // 查今日.
            String date = TimeUtils.formatMilliseconds(System.currentTimeMillis(), "yyyy-MM-dd");
            return MinoTroApi.getOrderListToday(getContext(), searchHotelCode, 20, orderID, null, date, "UP", 0, searchKeyword, null);
        }
    }
}
