/*
 * Request for the promotion status of the current master hotel, whose id the constructor reads
 * from storage.
 */
package com.Hotel.MinoTro.sender.model.request.promotion;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;
import com.google.gson.annotations.Expose;

public class GetPromotionStatusRequestType extends EbkBaseRequest {
    @Expose
    public Integer masterHotelId;

    public String tabId;

    public GetPromotionStatusRequestType() {
        super(true);
        masterHotelId = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
    }
}
