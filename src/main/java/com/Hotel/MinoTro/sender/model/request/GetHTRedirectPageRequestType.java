package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of getHTRedirectPage: the site path to get a signed-in redirect URL for.
 */
public class GetHTRedirectPageRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 30142465424875L;

    public String targetUrl;
}
