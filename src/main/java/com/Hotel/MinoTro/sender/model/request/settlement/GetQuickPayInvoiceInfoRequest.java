/*
 * Quick-pay invoice info lookup; the final masterHotelId is read from storage by its field
 * initializer each time an instance is built.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.common.storage.Storage;

public class GetQuickPayInvoiceInfoRequest extends EbkBaseRequest {
    private static final long serialVersionUID = -4334583164219400393L;
    public final int masterHotelId = Storage.getMasterHotelIdFromContext(EbkApplicationImpl.mContext);
}
