package com.Hotel.MinoTro.sender.model.request;

import com.Hotel.MinoTro.sender.model.RequestPageType;

/**
 * Body of getTendencyListInfo: the time span (epoch milliseconds) and page of reminders to load.
 */
public class GetTendencyListInfoRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 9547643776553L;

    public long beginTimestamp;
    public long endTimestamp;
    public final RequestPageType reqPageInfo = new RequestPageType();
}
