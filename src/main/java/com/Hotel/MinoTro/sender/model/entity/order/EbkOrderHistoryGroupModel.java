/*
 * Groups the sub-orders under one parent order id and exposes them as the children of an ExGroup.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import com.android.common.app.ExGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EbkOrderHistoryGroupModel implements ExGroup<EbkOrderSimpleModel>, Serializable {

    private static final long serialVersionUID = 7348498385249535745L;


    /**
     * parentID
     */
    public long orderID;

    public List<EbkOrderSimpleModel> subOrders;


    /**
     * Lazily creates and stores an empty list, so getChildren never returns null even when
     * subOrders was never set.
     */
    public List<EbkOrderSimpleModel> getSubOrders() {
        if (subOrders == null){
            subOrders = new ArrayList<>();
        }
        return subOrders;
    }

    @Override
    public List<EbkOrderSimpleModel> getChildren() {
        return getSubOrders();
    }
}
