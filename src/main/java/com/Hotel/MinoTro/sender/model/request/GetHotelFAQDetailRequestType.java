package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of getHotelFAQDetail: the question asked for.
 */
public class GetHotelFAQDetailRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 18154666341567L;

    public String askId;
}
