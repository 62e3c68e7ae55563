package com.Hotel.MinoTro.sender.model.response.main;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of queryBanners: status only; no caller reads more.
 */
public class QueryBannersResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 7015494880136L;
}
