/*
 * Answer type of deleteRoomPrice that adds no fields of its own.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of deleteRoomPrice: status only.
 */
public class DeleteRoomPriceResponseType extends EbkBaseResponse {
    /**
     * A fixed id keeps serialized copies readable after the class changes.
     */
    private static final long serialVersionUID = 30343814489043L;
}
