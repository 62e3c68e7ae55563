package com.Hotel.MinoTro.sender.model.response.main;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of getAppGrid: status only; no caller reads more.
 */
public class GetAppGridResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 16633193306207L;
}
