/*
 * Request body for querying the order list. It holds a query condition and a user hotel, both
 * private and reached through getters that recreate them when null. clone returns a copy whose
 * query condition is a separate clone of the original's.
 */
package com.Hotel.MinoTro.sender.model.request.order;

import com.Hotel.MinoTro.sender.model.entity.order.OrderQueryCondition;
import com.Hotel.MinoTro.sender.model.entity.order.UserHotel;
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.orhanobut.logger.Logger;

public class QueryOrderListRequest extends EbkBaseRequest implements Cloneable {
    private OrderQueryCondition orderQueryCondition;
    private UserHotel userHotel;

    public QueryOrderListRequest() {
        userHotel = new UserHotel();
        orderQueryCondition = new OrderQueryCondition();
    }

    /**
     * Accepts null, in which case getOrderQueryCondition later replaces it with a fresh condition.
     */
    public void setOrderQueryCondition(OrderQueryCondition orderQueryCondition) {
        this.orderQueryCondition = orderQueryCondition;
    }

    public OrderQueryCondition getOrderQueryCondition() {
        if (orderQueryCondition == null)
            orderQueryCondition = new OrderQueryCondition();
        return orderQueryCondition;
    }

    public UserHotel getUserHotel() {
        if (userHotel == null)
            userHotel = new UserHotel();
        return userHotel;
    }

    @Override
    public QueryOrderListRequest clone() {
        QueryOrderListRequest queryOrderListRequest;
        try {
            queryOrderListRequest = (QueryOrderListRequest) super.clone();
        } catch (Exception e) {
            Logger.d(e);
            return new QueryOrderListRequest();
        }
        // Goes through the getter so that a null condition is replaced before it is cloned.
        queryOrderListRequest.orderQueryCondition = (OrderQueryCondition) getOrderQueryCondition().clone();
        return queryOrderListRequest;
    }
}
