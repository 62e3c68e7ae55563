/*
 * Request body for the basic room types of one master hotel; the constructor reads the master
 * hotel id from storage once, so a later change of hotel needs a new instance.
 */
package com.Hotel.MinoTro.sender.model.request.orderSetting;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

public class GetBasicRoomTypeRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 5001070201607950411L;

    public Integer masterhotelid;
    public GetBasicRoomTypeRequestType() {
        this.masterhotelid = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
    }
}
