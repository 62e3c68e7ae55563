package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of getNotice: status only; no caller reads more.
 */
public class GetNoticeResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 21096256964988L;
}
