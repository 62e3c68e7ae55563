/*
 * Reject-order screen state: a request object for the operation, the refusal reasons to choose
 * from, and two tip texts.
 */
package com.ctrip.minotro.common.model.view.order;

import com.Hotel.MinoTro.sender.model.entity.order.RefuseOrderOptionEntity;
import com.Hotel.MinoTro.sender.model.request.order.OrderOperateRequest;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailRejectViewModel extends BaseOrderDetailViewModel {
    private static final long serialVersionUID = 1670927252950676920L;
    /**
     * The reference is final, so each view model keeps one request, and callers fill in its
     * fields.
     */
    public final OrderOperateRequest req = new OrderOperateRequest();

    /**拒单原因*/
    public List<RefuseOrderOptionEntity> reasonOptions;
    public String freeSaleTip;
    public String serveTip;

    public List<RefuseOrderOptionEntity> getReasonOptions() {
        // Creates and keeps an empty list, so callers never get null.
        if (reasonOptions == null) {
            reasonOptions = new ArrayList<>();
        }
        return reasonOptions;
    }
}
