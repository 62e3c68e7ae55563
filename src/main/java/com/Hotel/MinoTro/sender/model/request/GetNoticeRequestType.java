package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of getNotice: the common request fields identify the user.
 */
public class GetNoticeRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 18918194797725L;
}
