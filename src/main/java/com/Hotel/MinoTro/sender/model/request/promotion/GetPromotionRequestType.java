/*
 * Request for the promotions of one type, scoped to the master hotel held in storage.
 */
package com.Hotel.MinoTro.sender.model.request.promotion;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;
import com.google.gson.annotations.Expose;

public class GetPromotionRequestType extends EbkBaseRequest {
    @Expose
    public int masterHotelId;
    @Expose
    public int promotionType;

    public GetPromotionRequestType(int promotionType) {
        // super(true) runs first, then promotionType is copied from the argument and masterHotelId
        // is read from storage.
        super(true);
        this.promotionType = promotionType;
        masterHotelId = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
    }
}
