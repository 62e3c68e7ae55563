package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of changeHotel: the hotel switched to (-1 for all hotels).
 */
public class ChangeHotelRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 13084827608595L;

    public Integer hotelId;
}
