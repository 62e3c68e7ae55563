/*
 * Request body for reading auto-confirm settings; the constructor fills companyid from the stored
 * hotel company for the application context, cast to int and then boxed.
 */
package com.Hotel.MinoTro.sender.model.request.orderSetting;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

public class GetAutoConfirmSettingsRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 8701389310691962589L;

    public Integer companyid;

    public GetAutoConfirmSettingsRequestType() {
        this.companyid = (int) Storage.getHotelCompanyFromContext(EbkAppGlobal.getApplicationContext());
    }
}
