/*
 * Paged result of the pre-audited order query, adding the entries and a pageIndex to the paging
 * fields inherited from EbkBaseResponsePage.
 */
package com.Hotel.MinoTro.sender.model.response.audit;

import com.Hotel.MinoTro.sender.model.EbkBaseResponsePage;
import com.Hotel.MinoTro.sender.model.entity.audit.AuditOrderEntity;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetHotelPreAuditedOrder4APPResponse extends EbkBaseResponsePage {
    private static final long serialVersionUID = -7730726272453470991L;

    @Expose
    public List<AuditOrderEntity> items;


    @Expose
    public int pageIndex;

    /**
     * A missing list is replaced once by a stored empty list, so iteration needs no null check.
     */
    public List<AuditOrderEntity> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

}
