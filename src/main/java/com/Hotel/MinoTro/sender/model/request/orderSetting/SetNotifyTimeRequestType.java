/*
 * Request for changing notification times: callers set notifySwitch and the today and nextDay
 * strings, while the constructor fills clientToken with the device's push id from storage.
 */
package com.Hotel.MinoTro.sender.model.request.orderSetting;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

public class SetNotifyTimeRequestType extends EbkBaseRequest {
    public Boolean notifySwitch;
    public String today;
    public String nextDay;
    public String clientToken;

    public SetNotifyTimeRequestType() {
        this.clientToken = Storage.getUniquePushId(EbkAppGlobal.getApplicationContext());
    }
}
