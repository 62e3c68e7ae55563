package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of sendCaptcha: the mobile number the verification code is sent to.
 */
public class SendCaptchaRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 17715580083552L;

    public String cellphone;
}
