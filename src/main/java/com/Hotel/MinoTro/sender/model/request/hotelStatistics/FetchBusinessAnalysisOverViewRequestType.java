/*
 * Request for the business-analysis overview. It sends the stored master hotel id and the city id
 * read from app storage under "Hotel_City".
 */
package com.Hotel.MinoTro.sender.model.request.hotelStatistics;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;
import com.google.gson.annotations.Expose;

public class FetchBusinessAnalysisOverViewRequestType extends EbkBaseRequest {

    @Expose public int masterHotelId = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
    @Expose public int cityId = Storage.readIntFromApp("Hotel_City");

    public FetchBusinessAnalysisOverViewRequestType() {
        // Field initializers run after this super call, so both ids are read fresh on each
        // construction.
        super(true);
    }

    private static final long serialVersionUID = 8875323591046392369L;
}
