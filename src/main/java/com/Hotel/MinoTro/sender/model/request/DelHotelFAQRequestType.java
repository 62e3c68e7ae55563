package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of delHotelFAQ: the question deleted.
 */
public class DelHotelFAQRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 20349402921529L;

    public String askId;
}
