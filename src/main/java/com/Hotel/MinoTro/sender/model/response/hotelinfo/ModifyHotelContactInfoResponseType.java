/*
 * Answer type of modifyHotelContactInfo that adds no fields to EbkBaseResponse.
 */
package com.Hotel.MinoTro.sender.model.response.hotelinfo;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of modifyHotelContactInfo: status only.
 */
public class ModifyHotelContactInfoResponseType extends EbkBaseResponse {
    /**
     * A fixed id keeps serialized copies readable after the class changes.
     */
    private static final long serialVersionUID = 33362659764297L;
}
