/*
 * Request for one hotel event: the constructor stores the current master hotel id and the caller
 * sets eventId; both fields carry @Expose, so a Gson instance that excludes unannotated fields
 * still writes them.
 */
package com.Hotel.MinoTro.sender.model.request.promotion;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;
import com.google.gson.annotations.Expose;

public class GetHotelEventRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = -3740608892586036227L;

    @Expose
    public int masterHotelId;
    @Expose
    public int eventId;

    public GetHotelEventRequestType() {
        masterHotelId = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
    }
}
