/*
 * Request for reading notification times, keyed by the device's unique push id, which the
 * constructor reads from storage when the object is created.
 */
package com.Hotel.MinoTro.sender.model.request.orderSetting;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

public class GetNotifyTimeRequestType extends EbkBaseRequest {
    public String clientToken;

    public GetNotifyTimeRequestType() {
        this.clientToken = Storage.getUniquePushId(EbkAppGlobal.getApplicationContext());
    }
}
