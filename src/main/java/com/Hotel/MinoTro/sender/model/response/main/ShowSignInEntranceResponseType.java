package com.Hotel.MinoTro.sender.model.response.main;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of showSignInEntrance: status only; no caller reads more.
 */
public class ShowSignInEntranceResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 25670722367876L;
}
