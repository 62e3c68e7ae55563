/*
 * Request body that names one reminder by its id, on top of the common client fields filled in by
 * EbkBaseRequest.
 */
package com.Hotel.MinoTro.sender.model.request;

/**
 * Body of getTendencyDetailInfo: the reminder asked for.
 */
public class GetTendencyDetailInfoRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 8365319860647L;

    /**
     * Stays 0 when the no-argument constructor is used and no caller sets it.
     */
    public int tendencyId;

    public GetTendencyDetailInfoRequestType() {
    }

    public GetTendencyDetailInfoRequestType(int tendencyId) {
        this.tendencyId = tendencyId;
    }
}
