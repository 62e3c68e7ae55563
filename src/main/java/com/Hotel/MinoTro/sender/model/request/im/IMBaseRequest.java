/*
 * Base for IM requests. It adds a head info object and clears the token that it inherits from the
 * base request.
 */
package com.Hotel.MinoTro.sender.model.request.im;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

import ctrip.android.ebooking.chat.sender.model.RequestHeadType;

public class IMBaseRequest extends EbkBaseRequest {

    private static final long serialVersionUID = -2060718914029529632L;
    public RequestHeadType headInfo;

    public IMBaseRequest() {
        // Runs after the superclass constructor, so any token that constructor set is replaced
        // with null for every IM request.
        token = null;
    }
}
