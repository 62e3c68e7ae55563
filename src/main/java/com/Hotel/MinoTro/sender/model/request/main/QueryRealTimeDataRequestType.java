/*
 * Request body that adds only the master hotel id, which is read from Storage when each instance
 * is built.
 */
package com.Hotel.MinoTro.sender.model.request.main;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.common.storage.Storage;

public class QueryRealTimeDataRequestType extends EbkBaseRequest {
    public int masterHotelId = Storage.getMasterHotelId();

}
