/*
 * Holds the payment state of online-pay commission batches as a list of batch ID and status pairs.
 * Unlike the other responses here, its fields are package-private and reached through getters and
 * setters. The status is a typed enum rather than a string or a numeric code.
 */
package com.Hotel.MinoTro.sender.model.response.settlement;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

import java.util.List;

/**
 * 搜索线上支付批次列表
 */

public class SearchOnlinePayResponseType extends EbkBaseResponse {
    /**
     * Package-private, so code outside this package reaches it only through getData and setData.
     */
    List<OnlinePayCommissionBatchList> data;

    public List<OnlinePayCommissionBatchList> getData() {
        return data;
    }

    public void setData(List<OnlinePayCommissionBatchList> data) {
        this.data = data;
    }

    public class OnlinePayCommissionBatchList {
        int commissionBatchId;
        OnlinePayCommissionBatchPaymentStatus paymentStatus;

        public int getCommissionBatchId() {
            return commissionBatchId;
        }

        public void setCommissionBatchId(int commissionBatchId) {
            this.commissionBatchId = commissionBatchId;
        }

        public OnlinePayCommissionBatchPaymentStatus getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(OnlinePayCommissionBatchPaymentStatus paymentStatus) {
            this.paymentStatus = paymentStatus;
        }
    }

    /**
     * Covers waiting, the in-progress paying and canceling states, and the success and failure
     * outcome of each.
     */
    public enum OnlinePayCommissionBatchPaymentStatus {
        WAIT,          //待支付
        PAYING,           //支付中
        PAY_SUCCESS,      //支付成功
        PAY_FAILURE,      //支付失败
        CANCELING,   //取消中
        CANCEl_SUCCESS,   //取消成功
        CANCEL_FAILURE    //取消失败
    }

}
