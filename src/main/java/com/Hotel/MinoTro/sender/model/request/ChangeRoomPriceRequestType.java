package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of changeRoomPrice; no caller sets fields of its own.
 */
public class ChangeRoomPriceRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 20791328006421L;
}
