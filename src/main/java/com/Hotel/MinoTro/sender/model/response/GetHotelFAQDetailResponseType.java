/*
 * Response for one FAQ entry that maps the JSON keys errorCode and fAQDetail to the fields code
 * and faqDetail.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.HotelFAQDetailEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetHotelFAQDetailResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = -3393073475098168985L;
    @Expose
    @SerializedName("errorCode")
    public int code;
    @Expose
    @SerializedName("fAQDetail")
    public HotelFAQDetailEntity faqDetail;

    /**
     * Returns the inherited error code unchanged and does not read the code field bound to the
     * errorCode key.
     */
    @Override
    public String getErrorCode() {
        return super.getErrorCode();
    }
}
