/*
 * Request for the quick-pay orders of the stored master hotel that are waiting for confirmation.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.common.storage.Storage;

public class GetQuickPayToConfirmOrderRequest extends EbkBaseRequest {
    private static final long serialVersionUID = 8649564852460986224L;

    public final Integer masterHotelId;
    public int pageIndex = 1;
    /**
     * With pageIndex 1 and a final page size of Integer.MAX_VALUE, one request asks for every
     * pending order in a single page.
     */
    public final int pageSize = Integer.MAX_VALUE;

    public GetQuickPayToConfirmOrderRequest() {
        masterHotelId = Storage.getMasterHotelIdFromContext(EbkApplicationImpl.mContext);
    }
}
