/*
 * Paged query for pre-audited orders, limited to the hotel ids read from storage at construction.
 * The caller sets pageIndex, and the page size is fixed.
 */
package com.Hotel.MinoTro.sender.model.request.audit;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;
import com.google.gson.annotations.Expose;

import java.util.List;

public class GetHotelPreAuditedOrder4APPRequest extends EbkBaseRequest {

    public GetHotelPreAuditedOrder4APPRequest() {
        hotelIds = Storage.getHotelCodesOrDefault(EbkAppGlobal.getApplicationContext());
    }

    @Expose
    public List<Integer> hotelIds;

    @Expose
    public int pageIndex;

    /**
     * Final with an initializer, so every instance sends 50 per page.
     */
    @Expose
    public final int pageSize = 50;

    private static final long serialVersionUID = -2377403235142852610L;
}
