/*
 * Invoice data exposed to Gson: the amounts per day and the invoice title, with a getter that
 * never returns a null list.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvoiceInfo implements Serializable {

    private static final long serialVersionUID = -7401805166082993547L;

    @Expose
    public List<InvoiceDailyInfo> dailyAmount;

    /**
     * 发票抬头
     */
    @Expose
    public String info;

    /**
     * Swaps a null list for a new empty one and stores it, so items added through this getter stay
     * on the object.
     */
    public List<InvoiceDailyInfo> getDailyAmount() {

        if (dailyAmount == null) {
            dailyAmount = new ArrayList<InvoiceDailyInfo>();
        }
        return dailyAmount;
    }

}
