package com.Hotel.MinoTro.sender.model.response.im;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of getIMLoginAuthCode: status only; no caller reads more.
 */
public class GetIMLoginAuthCodeResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 23363558945095L;
}
