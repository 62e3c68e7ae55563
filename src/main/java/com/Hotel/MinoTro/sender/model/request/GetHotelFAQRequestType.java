package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of getHotelFAQ: the page of guest questions to load.
 */
public class GetHotelFAQRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 29403164634482L;

    public int pageIndex;
}
