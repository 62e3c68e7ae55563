/*
 * Quick-pay bank account lookup; the final masterHotelId is read from storage through
 * EbkApplicationImpl.mContext by its field initializer as each instance is built.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.common.storage.Storage;

public class GetQuickPayBankAccountInfoRequest extends EbkBaseRequest {

    private static final long serialVersionUID = 7531757185951246729L;

    public final int masterHotelId = Storage.getMasterHotelIdFromContext(EbkApplicationImpl.mContext);
}
