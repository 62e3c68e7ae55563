package com.Hotel.MinoTro.sender.model.response.settlement;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * 获取月结单下载链接 Auth
 */

public class GetH5AuthResponseType extends EbkBaseResponse {

    /**
     * Stays at the Java default of null unless the response assigns it.
     */
    public String auth;
}
