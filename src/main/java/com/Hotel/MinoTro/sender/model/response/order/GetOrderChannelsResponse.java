/*
 * Response listing order source channels; sourceList has no null-safe getter and may be null.
 */
package com.Hotel.MinoTro.sender.model.response.order;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.order.OrderSourceType;

import java.util.List;

public class GetOrderChannelsResponse extends EbkBaseResponse{
    //预订渠道集合
    public List<OrderSourceType> sourceList;
}
