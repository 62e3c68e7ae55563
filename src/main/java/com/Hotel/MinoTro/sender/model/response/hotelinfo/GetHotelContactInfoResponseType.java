package com.Hotel.MinoTro.sender.model.response.hotelinfo;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of getHotelContactInfo: status only; no caller reads more.
 */
public class GetHotelContactInfoResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 13787519931053L;
}
