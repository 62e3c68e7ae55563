/*
 * Lists payment-type entries per hotel. paymentType is a boxed Integer, so unlike hotelId it can
 * be null.
 */
package com.Hotel.MinoTro.sender.model.response.settlement;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

import java.util.List;

/**
 * 获取结算支付方式的模型类
 */

public class GetPaymentTypeResponse extends EbkBaseResponse {
    public List<PaymentType> paymentTypeModels ;

    public class PaymentType{
        public int hotelId;
        public Integer paymentType;
        public String vccEmail;

    }
}
