package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of queryHotelList: a page of the user's hotels, filtered by code or name.
 */
public class QueryHotelListRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 27592225572958L;

    public String HotelCodeOrName;
    public int pageIndex;
    public int pageSize;
}
