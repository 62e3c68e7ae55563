/*
 * Request for the CPC overview that sends only the master hotel id, read from storage when the
 * object is built.
 */
package com.Hotel.MinoTro.sender.model.request.hotelStatistics;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.common.storage.Storage;

public class FetchCpcOverviewRequestType extends EbkBaseRequest {

    public Integer masterHotelId = Storage.getMasterHotelId();
}
