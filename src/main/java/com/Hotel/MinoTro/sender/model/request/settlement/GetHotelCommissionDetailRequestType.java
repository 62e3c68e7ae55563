/*
 * Page request for the commission details of one batch; callers set every field.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

public class GetHotelCommissionDetailRequestType extends EbkBaseRequest {
    public int batchId;
    public int pageIndex;
    public int pageSize;
}
