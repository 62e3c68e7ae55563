/*
 * Converts a hotel-list response into the older GetHotelListResult model. changeRspToOldEntity
 * copies the total first. It then maps each HotelBelongEntity, in list order, into a Hotel that is
 * added to PagerData.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.ctrip.minotro.common.model.GetHotelListResult;
import com.ctrip.minotro.common.model.Hotel;

import java.util.ArrayList;
import java.util.List;

public class QueryHotelListResponseType extends EbkBaseResponse {

    public int total;
    public List<HotelBelongEntity> hotelList;

    /**
     * PagerData is always a list, empty when hotelList is null or empty, so callers can iterate
     * without a null check.
     */
    public GetHotelListResult changeRspToOldEntity() {
        GetHotelListResult result = new GetHotelListResult();

        result.data = new GetHotelListResult.Data();
        // TotalCount is taken from total, not from the list size, so it can differ from the number
        // of mapped items, e.g. total 120 with 20 entries in hotelList.
        result.data.TotalCount = total;

        result.data.PagerData = new ArrayList<>();
        if (hotelList != null && hotelList.size() > 0) {
            for (HotelBelongEntity item : hotelList) {
                Hotel hotel = new Hotel();
                hotel.OrderByID = item.orderByID;
                // Hotel codes become decimal text, e.g. 8801 becomes "8801".
                hotel.HotelCode = item.hotel + "";
                hotel.HotelName = item.hotelName;
                hotel.HotelEnName = item.hotelENName;
                hotel.MasterHotelID = item.masterHotelId;
                hotel.HotelBelongTo = item.hotelBelongTo;
                hotel.HotelBelongToName = item.hotelBelongToName;
                hotel.UserName = item.userName;
                hotel.HotelCompany = item.hotelCompany;
                hotel.Star = item.star;

                result.data.PagerData.add(hotel);
            }
        }

        return result;
    }

    /**
     * One hotel row from the response; each instance becomes one Hotel in PagerData.
     */
    public class HotelBelongEntity {
        public int orderByID;
        public int hotel;
        public String hotelName;
        public String hotelENName;
        public int masterHotelId;
        public String hotelBelongTo;
        public String hotelBelongToName;
        public String userName;
        public int hotelCompany;
        public int star;
        public int country;
    }
}
