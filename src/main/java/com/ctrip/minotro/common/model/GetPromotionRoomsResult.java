/*
 * Wraps the promotion-room list sent under the Data key; getData replaces a missing list with an
 * empty ArrayList stored in the field, so callers can iterate or add without null checks.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetPromotionRoomsResult extends ApiResult{
    private static final long serialVersionUID = -3598236115203139682L;

    @Expose
    @SerializedName("Data")
    public List<PromotionRooms> data;

    public List<PromotionRooms> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }

        return data;
    }
}
