/*
 * Paged response listing tendency items, extending the paged base rather than the plain one, with
 * latestThreedayNum carried alongside the items.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponsePage;
import com.Hotel.MinoTro.sender.model.entity.TendencyInfoEntity;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetTendencyListInfoResponseType extends EbkBaseResponsePage {
    private static final long serialVersionUID = 1948771256229626875L;
    @Expose
    public int latestThreedayNum;
    @Expose
    public List<TendencyInfoEntity> tendencyItems;

    /**
     * A null list yields a new empty list that is not stored, so callers can iterate without a
     * null check, but additions to it are discarded.
     */
    public List<TendencyInfoEntity> getTendencyItems() {
        if (tendencyItems == null) {
            return new ArrayList<>();
        }
        return tendencyItems;
    }
}
