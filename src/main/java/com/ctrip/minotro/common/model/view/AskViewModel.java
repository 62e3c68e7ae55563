/*
 * Holds paging state for the hotel FAQ list and builds its request.
 */
package com.ctrip.minotro.common.model.view;

import com.Hotel.MinoTro.sender.model.request.GetHotelFAQRequestType;

public class AskViewModel extends EbkViewModel {
    private static final long serialVersionUID = -66297170105067881L;
    public final GetHotelFAQRequestType requestHotelFAQ = new GetHotelFAQRequestType();
    public boolean isFirst = true;

    public AskViewModel() {
        // Overrides the base constructor's page index of 1, so FAQ paging starts at 0.
        pageIdx = 0;
    }

    public GetHotelFAQRequestType getGetHotelFAQRequest() {
        requestHotelFAQ.pageIndex = pageIdx;
        return requestHotelFAQ;
    }
}
