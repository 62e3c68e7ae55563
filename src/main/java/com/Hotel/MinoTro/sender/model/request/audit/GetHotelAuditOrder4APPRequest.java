/*
 * Paged query for orders awaiting audit. The constructor fixes the page size, sets auditStatus to
 * 1 and fills hotelIds from the stored hotel codes, which leaves pageIndex and nextFGID for the
 * caller to set before sending.
 */
package com.Hotel.MinoTro.sender.model.request.audit;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;
import com.google.gson.annotations.Expose;

import java.util.List;

public class GetHotelAuditOrder4APPRequest extends EbkBaseRequest {

    @Expose
    public int auditStatus;

    @Expose
    public List<Integer> hotelIds;

    @Expose
    public int pageIndex;

    /**
     * Final, so the size chosen at construction stays the same for every page fetched with one
     * instance.
     */
    @Expose
    public final int pageSize;

    public GetHotelAuditOrder4APPRequest(int pageSize) {
        this.pageSize = pageSize;
        auditStatus = 1;
        hotelIds = Storage.getHotelCodesOrDefault(EbkAppGlobal.getApplicationContext());
    }

    @Expose
    public int nextFGID;

    private static final long serialVersionUID = -2597838111548024047L;
}
