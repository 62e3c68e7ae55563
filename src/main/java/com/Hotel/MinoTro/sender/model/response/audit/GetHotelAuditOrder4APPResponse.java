/*
 * Gson-exposed result of the app's audit-order query: a total record count, the current entries, a
 * nextFGID value and an isShowPreAudited flag.
 */
package com.Hotel.MinoTro.sender.model.response.audit;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.audit.AuditOrderEntity;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetHotelAuditOrder4APPResponse extends EbkBaseResponse {
    private static final long serialVersionUID = -2478761750689878312L;

    @Expose
    public long totalRecords;

    @Expose
    public List<AuditOrderEntity> items;


    @Expose
    public int nextFGID;

    @Expose
    public boolean isShowPreAudited;

    /**
     * Replaces a null list with a stored empty one, so callers never get null and later calls
     * return that same list.
     */
    public List<AuditOrderEntity> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }
}
