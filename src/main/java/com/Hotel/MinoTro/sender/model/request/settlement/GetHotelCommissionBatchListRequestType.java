/*
 * Paged request for hotel commission batches across the stored hotel codes, which the constructor
 * reads once.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

import java.util.List;

public class GetHotelCommissionBatchListRequestType extends EbkBaseRequest {
    public List<Integer> hotelIdList;
    /**
     * commissiomBatchIdList and selDetail start null and, like the page fields, are left for
     * callers to set.
     */
    public List<Integer> commissiomBatchIdList;
    public String selDetail;
    public int pageIndex;
    public int pageSize;

    public GetHotelCommissionBatchListRequestType() {
        hotelIdList = Storage.getHotelCodesOrDefault(EbkAppGlobal.getApplicationContext());
    }
}
