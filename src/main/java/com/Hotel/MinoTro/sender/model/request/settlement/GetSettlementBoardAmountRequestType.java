/*
 * Settlement board amount request over the stored hotel codes; the constructor fills hotelIdList
 * once, so later changes to the stored codes need a new instance.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

import java.util.List;

public class GetSettlementBoardAmountRequestType extends EbkBaseRequest {
    public List<Integer> hotelIdList;

    public GetSettlementBoardAmountRequestType() {
        hotelIdList = Storage.getHotelCodesOrDefault(EbkAppGlobal.getApplicationContext());
    }
}
