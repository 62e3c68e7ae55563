package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of deleteRoomPrice; no caller sets fields of its own.
 */
public class DeleteRoomPriceRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 31154653743661L;
}
