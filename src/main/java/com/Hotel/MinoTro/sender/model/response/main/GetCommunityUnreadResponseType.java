package com.Hotel.MinoTro.sender.model.response.main;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of getCommunityUnread: status only; no caller reads more.
 */
public class GetCommunityUnreadResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 27600474597283L;
}
