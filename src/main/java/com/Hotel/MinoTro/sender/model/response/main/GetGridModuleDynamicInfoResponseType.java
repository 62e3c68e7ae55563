package com.Hotel.MinoTro.sender.model.response.main;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of getGridModuleDynamicInfo: status only; no caller reads more.
 */
public class GetGridModuleDynamicInfoResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 3355111340217L;
}
