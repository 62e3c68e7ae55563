/*
 * Payment type lookup for the hotel ids the caller supplies; hotelIds starts null.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

import java.util.List;

public class GetPaymentTypeRequest extends EbkBaseRequest {

    public List<Integer> hotelIds;
}
