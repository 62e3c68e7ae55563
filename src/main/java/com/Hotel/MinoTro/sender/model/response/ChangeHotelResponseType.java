/*
 * Converts a change-hotel response into the older ChooseHotelResult model. changeRspToOldEntity
 * copies fields from the nested HotelInfo into a ChooseHotelResult.Data and attaches it to the
 * result. When hotelInfo is absent, the returned result has no data set by this method.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.ctrip.minotro.common.model.ChooseHotelResult;

public class ChangeHotelResponseType extends EbkBaseResponse {

    public HotelInfo hotelInfo;

    /**
     * Always returns a new result, but data is set only when hotelInfo is present.
     */
    public ChooseHotelResult changeRspToOldEntity() {
        ChooseHotelResult result = new ChooseHotelResult();
        if (hotelInfo != null) {
            // Data is an inner class, so it is created through the result instance.
            ChooseHotelResult.Data data = result.new Data();
            // Appending "" turns the numeric hotel id into its decimal text, e.g. 1234 becomes
            // "1234".
            data.Hotel = hotelInfo.hotel + "";
            data.HotelName = hotelInfo.hotelName;
            data.HotelBelongToName = hotelInfo.hotelBelongToName;
            data.Country = hotelInfo.country;
            data.masterHotelId = hotelInfo.masterHotelId;
            data.province = hotelInfo.province;
            data.city = hotelInfo.city;

            result.data = data;
        }

        return result;
    }

    public class HotelInfo {
        public int hotel;
        public int masterHotelId;
        public String hotelName;
        public String hotelBelongToName;
        public int country;
        public int province;
        public int city;
    }

}
