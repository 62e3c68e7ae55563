/*
 * Answer type of replyHotelFAQ that adds no fields of its own.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of replyHotelFAQ: status only.
 */
public class ReplyHotelFAQResponseType extends EbkBaseResponse {
    /**
     * A fixed id keeps serialized copies readable after the class changes.
     */
    private static final long serialVersionUID = 136592502815L;
}
