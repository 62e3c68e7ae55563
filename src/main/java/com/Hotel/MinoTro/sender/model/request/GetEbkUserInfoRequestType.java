package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of getEbkUserInfo: the common request fields identify the user.
 */
public class GetEbkUserInfoRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 2169681695458L;
}
