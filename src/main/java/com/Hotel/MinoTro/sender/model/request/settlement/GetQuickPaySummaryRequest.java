/*
 * Quick-pay summary request carrying the stored master hotel id and hotel company id, both read in
 * the constructor.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

public class GetQuickPaySummaryRequest extends EbkBaseRequest {
    private static final long serialVersionUID = 7443142004622820176L;

    public int masterHotelId;
    public long hotelCompanyId;

    public GetQuickPaySummaryRequest() {
        masterHotelId = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
        // hotelCompanyId is held as a long here, while the order-setting requests cast the same
        // stored value to int.
        hotelCompanyId = Storage.getHotelCompanyFromContext(EbkAppGlobal.getApplicationContext());
    }
}
