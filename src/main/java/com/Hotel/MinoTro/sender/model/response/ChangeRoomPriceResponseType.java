/*
 * Answer type of changeRoomPrice that adds no fields of its own.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of changeRoomPrice: status only.
 */
public class ChangeRoomPriceResponseType extends EbkBaseResponse {
    /**
     * A fixed id keeps serialized copies readable after the class changes.
     */
    private static final long serialVersionUID = 4471531326697L;
}
