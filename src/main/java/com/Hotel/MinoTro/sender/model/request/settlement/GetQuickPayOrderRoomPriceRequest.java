/*
 * Room price lookup for a quick-pay order: hotel is taken from the stored chosen hotel code when
 * the instance is built, and callers set eta, etd, orderId and roomId.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.common.storage.Storage;

public class GetQuickPayOrderRoomPriceRequest extends EbkBaseRequest {
    private static final long serialVersionUID = -5136487847894238640L;

    public final Integer hotel = Storage.getChooseHotelCodeAsInt(EbkApplicationImpl.getContext());
    public String eta;
    public String etd;
    public Long orderId;
    public Integer roomId;
}
