package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of fatchEbkQunarLoginWhites: the common request fields identify the user.
 */
public class FatchEbkQunarLoginWhitesRequest extends EbkBaseRequest {
    private static final long serialVersionUID = 9391957060129L;
}
