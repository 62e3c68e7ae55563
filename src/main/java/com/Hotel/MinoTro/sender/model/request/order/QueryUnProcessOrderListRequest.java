/*
 * Request body for listing unprocessed orders. It holds an extra-info flag fixed to true, a final
 * user hotel object and paging info that callers can replace.
 */
package com.Hotel.MinoTro.sender.model.request.order;

import com.Hotel.MinoTro.sender.model.entity.order.QueryPageData;
import com.Hotel.MinoTro.sender.model.entity.order.UserHotel;
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

public class QueryUnProcessOrderListRequest extends EbkBaseRequest {

    public final Boolean isShowExtraInfo = true; //是否显示额外信息(III房  返 默认移动端显示)
    public final UserHotel userHotel     = new UserHotel();     // 当前包含的酒店信息
    public QueryPageData   pageInfo      = new QueryPageData(); // 分页信息

}
