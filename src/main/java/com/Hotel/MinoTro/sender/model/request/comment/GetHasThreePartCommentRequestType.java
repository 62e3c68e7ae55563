/*
 * Request asking whether the current hotel has third-party reviews, built entirely from stored
 * state: master hotel id, hotel id and company id.
 */
package com.Hotel.MinoTro.sender.model.request.comment;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

public class GetHasThreePartCommentRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 2607748308227164657L;

    public Integer hotelid;
    public Integer companyid;
    /**
     * Field initializers run before the constructor body, so masterhotelid is already set when
     * hotelid is derived.
     */
    public Integer masterhotelid = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());

    public GetHasThreePartCommentRequestType() {
        Integer misHotelId = "SHT".equals(Storage.getHotelBelongToName(EbkAppGlobal.getApplicationContext()))
                ? Storage.getChooseHotelCodeAsInt(EbkAppGlobal.getApplicationContext())
                : Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
        // Company-type accounts send the chosen hotel code, and others get the SHT-dependent value
        // from the line above.
        this.hotelid=Storage.isHotelCompanyType(EbkAppGlobal.getApplicationContext()) ?
                Storage.getChooseHotelCodeAsInt(EbkAppGlobal.getApplicationContext()) : misHotelId;
        // The stored company value is cast to int before it is boxed into the Integer field.
        this.companyid = (int) Storage.getHotelCompanyFromContext(EbkAppGlobal.getApplicationContext());
    }
}
