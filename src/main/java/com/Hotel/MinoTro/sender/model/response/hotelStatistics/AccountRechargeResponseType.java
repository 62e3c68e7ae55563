/*
 * Response to an account recharge request, carrying a sign, a head and transaction, trade and
 * pay-token identifiers as plain strings.
 */
package com.Hotel.MinoTro.sender.model.response.hotelStatistics;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

import java.io.Serializable;

public class AccountRechargeResponseType extends EbkBaseResponse implements Serializable{

    private static final long serialVersionUID = -6087001041634290984L;
    public String sign;
    public String head;
    public String transactionId;
    public String outTradeId;
    public String payToken;
    public String ctripTradeId;
}
