/*
 * Answer type of modifyHotelDetailInfo that adds no fields to EbkBaseResponse.
 */
package com.Hotel.MinoTro.sender.model.response.hotelinfo;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of modifyHotelDetailInfo: status only.
 */
public class ModifyHotelDetailInfoResponseType extends EbkBaseResponse {
    /**
     * A fixed id keeps serialized copies readable after the class changes.
     */
    private static final long serialVersionUID = 16169821264886L;
}
