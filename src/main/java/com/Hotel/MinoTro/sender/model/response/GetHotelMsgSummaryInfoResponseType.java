/*
 * Response holding two summary entities of the same type, one for FAQ information and one for
 * tendency information.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.HotelMsgSummaryInfoEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetHotelMsgSummaryInfoResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = -6076176692043516855L;
    @Expose
    public HotelMsgSummaryInfoEntity hotelFAQInfo;
    /**
     * Bound to the JSON key mTendencyInfo rather than to the field name.
     */
    @Expose
    @SerializedName("mTendencyInfo")
    public HotelMsgSummaryInfoEntity tendencyInfo;
}
