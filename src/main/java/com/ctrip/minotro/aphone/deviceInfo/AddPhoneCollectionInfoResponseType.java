/*
 * Declares no fields of its own; all it carries comes from EbkBaseResponse.
 */
package com.ctrip.minotro.aphone.deviceInfo;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of addPhoneCollectionInfo: status only.
 */
public class AddPhoneCollectionInfoResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 13512691336975L;
}
