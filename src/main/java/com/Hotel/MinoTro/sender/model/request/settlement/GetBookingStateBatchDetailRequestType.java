/*
 * Page request for the details of one booking-state batch; callers set every field.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

public class GetBookingStateBatchDetailRequestType extends EbkBaseRequest {
    public int pageIndex;
    public int pageSize;
    public int batchId;
}
