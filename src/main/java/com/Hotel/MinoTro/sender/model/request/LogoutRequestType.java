package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of logout: the push/IM account that stops receiving messages for this user.
 */
public class LogoutRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 32572671735576L;

    public String imAccount;
}
