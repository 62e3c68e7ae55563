/*
 * Response for a list of FAQ entries plus a total count, with the JSON key data bound to
 * hotelFAQEntities.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.HotelFAQEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetHotelFAQResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 1278694737610954208L;
    @Expose
    public int total;
    @Expose
    @SerializedName("data")
    public List<HotelFAQEntity> hotelFAQEntities;

    /**
     * Returns a new empty list when the field is null, without storing it, so callers can iterate
     * without a null check but items added to that list do not reach this response.
     */
    public List<HotelFAQEntity> getHotelFAQEntities() {
        if (hotelFAQEntities == null) {
            return new ArrayList<>();
        }
        return hotelFAQEntities;
    }
}
