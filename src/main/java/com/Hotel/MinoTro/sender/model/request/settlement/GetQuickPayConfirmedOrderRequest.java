/*
 * Paged request for confirmed quick-pay orders of the stored master hotel, with an orderId the
 * caller may set.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.common.storage.Storage;

public class GetQuickPayConfirmedOrderRequest extends EbkBaseRequest {
    private static final long serialVersionUID = -1513250254184630808L;

    public final Integer masterHotelId;
    public Long orderId;
    /**
     * Paging starts at page 1 with a final size of 20, so only pageIndex can move to later pages.
     */
    public int pageIndex = 1;
    public final int pageSize = 20;

    public GetQuickPayConfirmedOrderRequest() {
        masterHotelId = Storage.getMasterHotelIdFromContext(EbkApplicationImpl.mContext);
    }
}
