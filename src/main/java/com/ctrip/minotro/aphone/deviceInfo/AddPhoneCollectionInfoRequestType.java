package com.ctrip.minotro.aphone.deviceInfo;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

/**
 * Body of addPhoneCollectionInfo; no caller builds one yet, the common request fields identify the device.
 */
public class AddPhoneCollectionInfoRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 220966129754L;
}
