/*
 * Request that saves the IM account status. The status defaults to "T", the opening channel is
 * fixed, and the master hotel id and the user id come from storage.
 */
package com.Hotel.MinoTro.sender.model.request.im;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.android.common.utils.NumberUtils;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.common.storage.Storage;

/**
 * 保存IM帐号状态
 */
public class SaveIMAccountRequest extends EbkBaseRequest {

    public Integer masterhotelid;
    public Integer huid;
    public final String wayofopening;
    public final String status;

    public SaveIMAccountRequest() {
        this("T");
    }

    public SaveIMAccountRequest(String status) {
        wayofopening = "APP-Android";
        // A null, empty or whitespace-only status becomes "T". For example, passing " " stores
        // "T", and passing "F" stores "F".
        this.status = StringUtils.isNullOrWhiteSpace(status) ? "T" : status;
        masterhotelid = Storage.getMasterHotelId();
        // The user id is stored as a string and parsed here with null as the fallback value.
        huid = NumberUtils.parseInteger(Storage.getHuid(), null);
    }
}
