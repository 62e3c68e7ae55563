/*
 * Request body for a paged query of CPC promotion details for the master hotel, filtered by a list
 * of promotion statuses.
 */
package com.Hotel.MinoTro.sender.model.request.main;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.common.storage.Storage;

import java.util.ArrayList;
import java.util.List;

public class QueryCpcPromotionDetailsRequestType extends EbkBaseRequest {
    public int masterHotelId = Storage.getMasterHotelId();
    /**
     * Paging starts at index 0, and 100 entries per page are requested unless a caller changes
     * these values.
     */
    public int pageIndex = 0;
    public int pageSize = 100;
    public List<CpcPromotionStatusDtoEnum> status = new ArrayList<>();

    /**
     * Prefills the filter with Pending, Pause, OverLimit and Insufficient, so Promoting, Finished
     * and Removed promotions are excluded by default.
     */
    public QueryCpcPromotionDetailsRequestType() {
        status.add(CpcPromotionStatusDtoEnum.Pending);
        status.add(CpcPromotionStatusDtoEnum.Pause);
        status.add(CpcPromotionStatusDtoEnum.OverLimit);
        status.add(CpcPromotionStatusDtoEnum.Insufficient);
    }

    /**
     * The seven status values that can be placed in the filter list.
     */
    public enum CpcPromotionStatusDtoEnum {
        Pending,
        Promoting,
        Pause,
        Finished,
        Removed,
        OverLimit,
        Insufficient
    }
}
