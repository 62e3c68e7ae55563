/*
 * Request body that adds only the master hotel id, copied from Storage once at construction, so
 * later changes in Storage are not picked up.
 */
package com.Hotel.MinoTro.sender.model.request.main;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.common.storage.Storage;

/**
 * 这边是要填充的数据
 */
public class GetHomeTitleRequestType extends EbkBaseRequest {
    public int masterHotelId = Storage.getMasterHotelId();
}
