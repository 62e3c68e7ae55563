package com.Hotel.MinoTro.sender.model.response.hotelinfo;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of getHotelDetailInfo: status only; no caller reads more.
 */
public class GetHotelDetailInfoResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 22747115642994L;
}
