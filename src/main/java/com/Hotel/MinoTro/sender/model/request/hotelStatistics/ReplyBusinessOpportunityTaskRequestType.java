/*
 * Request that replies to a business-opportunity task. The constructor sets the stored master
 * hotel id and defaults replyType to "Agree", and the caller sets taskId and may change replyType.
 */
package com.Hotel.MinoTro.sender.model.request.hotelStatistics;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.common.storage.Storage;

public class ReplyBusinessOpportunityTaskRequestType extends EbkBaseRequest {

    public int masterHotelId;
    public long taskId;

    public String replyType;

    public ReplyBusinessOpportunityTaskRequestType() {
        masterHotelId = Storage.getMasterHotelId();
        replyType = "Agree";
    }
}
