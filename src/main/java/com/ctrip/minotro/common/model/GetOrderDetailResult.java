/*
 * Models an order-detail response: Data holds the current order, an older order flagged by
 * HasOldOrder, the identifiers of the next form and order, and a list of action buttons. The
 * getters create missing objects and store them in their fields, so they never return null for
 * those objects but do change the result they read. toString reads the fields without that side
 * effect.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetOrderDetailResult
        extends ApiResult {

    public static final int BUTTON_TYPE_ACCEPT = 0;
    public static final int BUTTON_TYPE_REFUSE = 1;
    public static final int BUTTON_TYPE_CHANGE_BOOKINGNO = 2;
    public static final int BUTTON_TYPE_I_GOT = 3;

    @Expose
    @SerializedName("Data")
    public Data data;

    public Data getData() {
        // Stores the new Data so later calls return the same instance and edits made through it
        // are kept.
        if (data == null)
            data = new Data();

        return data;
    }

    public static class Data {
        public boolean HasOldOrder;

        public OrderDetailInfo OldOrder;

        public OrderDetailInfo CurrOrder;

        public String NextFormID;

        public String NextOrderID;

        @Expose
        @SerializedName("ButtonList")
        public ArrayList<ButtonItem> buttonList;

        public OrderDetailInfo getCurrOrder() {
            // Same create-and-store pattern as getData, applied to the current order.
            if (CurrOrder == null)
                CurrOrder = new OrderDetailInfo();

            return CurrOrder;
        }

        public OrderDetailInfo getOldOrder() {
            if (OldOrder == null)
                OldOrder = new OrderDetailInfo();

            return OldOrder;
        }

        public OrderDetailInfo.Invoice getIinvoice() {
            // Only CurrOrder is created here; its invoice field is returned as it stands.
            if (CurrOrder == null)
                CurrOrder = new OrderDetailInfo();

            return CurrOrder.invoice;
        }
    }

    /**
     * Unlike Data this class is inner, not static, so creating one needs an enclosing
     * GetOrderDetailResult.
     */
    public class ButtonItem {
        public int ButtonType;
        public String ButtonText;
    }

    /**
     * Reads the data field directly rather than through getData, so a missing data block is shown
     * as empty without being stored.
     */
    @Override
    public String toString() {
        Data d = data != null ? data : new Data();
        return "GetOrderDetailResult [hasOldOrder=" + d.HasOldOrder + ", oldOrder=" + d.OldOrder + ", nextFormID=" + d.NextFormID
                + ", nextOrderID=" + d.NextOrderID + ", currOrder=" + d.CurrOrder + ", rcode=" + Rcode + ", msg=" + Msg + ", script=" + Script + "]";
    }

}
