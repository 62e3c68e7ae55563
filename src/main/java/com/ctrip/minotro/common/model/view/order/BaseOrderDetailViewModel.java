/*
 * Base for the order-detail view models: it holds an order id and a detail entity that is created
 * when first read.
 */
package com.ctrip.minotro.common.model.view.order;

import com.Hotel.MinoTro.sender.model.entity.order.OrderDetailEntity;
import com.ctrip.minotro.common.model.view.EbkViewModelKt;

public class BaseOrderDetailViewModel extends EbkViewModelKt {
    private static final long serialVersionUID = 2094654017669695306L;

    public long formId;
    public OrderDetailEntity detail;

    public OrderDetailEntity getDetail(){
        // getDetail never returns null, because an empty entity is created and kept on first
        // access.
        if(detail == null){
            detail = new OrderDetailEntity();
        }

        return detail;
    }
    @Override
    public boolean isChinese() {
        return super.isChinese();
    }
}
