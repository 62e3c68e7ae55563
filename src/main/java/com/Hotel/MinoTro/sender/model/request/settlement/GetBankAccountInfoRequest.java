/*
 * Bank account lookup for one hotel: the hotel id comes from the constructor and cannot change
 * afterwards, while requestor starts as a fresh RequestorType the caller can fill or replace.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.entity.settlement.RequestorType;
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

public class GetBankAccountInfoRequest extends EbkBaseRequest {

    private static final long serialVersionUID = -6426579228360383949L;

    public final String hotelID;
    public RequestorType requestor;

    public GetBankAccountInfoRequest(String hotelID) {
        this.hotelID = hotelID;
        requestor = new RequestorType();
    }
}
