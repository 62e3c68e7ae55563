package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.google.gson.annotations.Expose;

/**
 * Answer of getHTRedirectPage: the signed-in redirect URL, without its scheme ("//host/path...").
 */
public class GetHTRedirectPageResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 26617425331819L;

    @Expose
    public String redirectUrl;
}
