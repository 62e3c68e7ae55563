/*
 * Paged request for booking-state batches: the constructor fills hotelIds from
 * getHotelCodesOrDefault, and callers set pageIndex and pageSize, which otherwise stay 0.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

import java.util.List;

public class GetBookingStateBatchListRequest extends EbkBaseRequest {
    public List<Integer> hotelIds;
    public int pageIndex;
    public int pageSize;

    public GetBookingStateBatchListRequest() {
        hotelIds = Storage.getHotelCodesOrDefault(EbkAppGlobal.getApplicationContext());
    }
}
