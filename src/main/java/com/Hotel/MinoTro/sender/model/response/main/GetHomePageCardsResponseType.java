package com.Hotel.MinoTro.sender.model.response.main;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of getHomePageCards: status only; no caller reads more.
 */
public class GetHomePageCardsResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 3386521404359L;
}
