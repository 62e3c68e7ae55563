package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of fatchEbkQunarLoginWhites: status only; no caller reads more.
 */
public class FatchEbkQunarLoginWhitesResponse extends EbkBaseResponse {
    private static final long serialVersionUID = 32623743449273L;
}
