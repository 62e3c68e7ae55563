/*
 * Order-detail screen state. It holds default breakfast labels read from resources, a detail
 * request, and values carried in as extras.
 */
package com.ctrip.minotro.common.model.view.order;

import com.Hotel.MinoTro.sender.model.entity.order.CtripOrderSourceType;
import com.Hotel.MinoTro.sender.model.request.order.GetOrderDetailRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ebkMSK.app.R;

public class OrderDetailViewModel extends BaseOrderDetailViewModel {
    private static final long serialVersionUID = 8165498249893286377L;

    /**
     * Read from application resources as each instance is built, so the application context must
     * be available by then.
     */
    public final String[] defBreakfaskArr = EbkAppGlobal.getApplicationContext().getResources().getStringArray(R.array.orderDetail_RoomPriceBreakFastInfoArr);
    public final GetOrderDetailRequest detailRequest;

    public long formId4Extra;
    public String channelType4Extra;
    public CtripOrderSourceType sourceType4Extra;
    public long hotelId4Extra;

    public boolean detailIsNull;
    public boolean isHistoryOrder;
    public long otherFormId;

    public OrderDetailViewModel() {
        // formId and hotelId4Extra are still 0 at this point, so the request is created with both
        // ids as 0. Later assignments to those fields are not passed into it.
        detailRequest = new GetOrderDetailRequest(formId, Long.valueOf(hotelId4Extra));
    }
}
