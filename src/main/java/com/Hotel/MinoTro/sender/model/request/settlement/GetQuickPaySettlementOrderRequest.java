/*
 * Paged request for quick-pay settlement orders of the stored master hotel.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.common.storage.Storage;

public class GetQuickPaySettlementOrderRequest extends EbkBaseRequest {
    private static final long serialVersionUID = -1608821283351421973L;

    public final Integer masterHotelId;
    public Long orderId;
    /**
     * Page 1 of 20 rows by default; since pageSize is final, later rows are reached by raising
     * pageIndex, e.g. pageIndex 3 covers rows 41 to 60.
     */
    public int pageIndex = 1;
    public final int pageSize = 20;

    public GetQuickPaySettlementOrderRequest() {
        masterHotelId = Storage.getMasterHotelIdFromContext(EbkApplicationImpl.mContext);
    }
}
