/*
 * Answer type of modifyHotelBasicInfo that adds no fields to EbkBaseResponse.
 */
package com.Hotel.MinoTro.sender.model.response.hotelinfo;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of modifyHotelBasicInfo: status only.
 */
public class ModifyHotelBasicInfoResponseType extends EbkBaseResponse {
    /**
     * A fixed id keeps serialized copies readable after the class changes.
     */
    private static final long serialVersionUID = 15569359930205L;
}
