/*
 * Request to recharge an account with a third-party payment. The constructor fills in the payment
 * method, master hotel id, chosen hotel id and supplier id, and leaves the amounts, operator and
 * coupon to the caller.
 */
package com.Hotel.MinoTro.sender.model.request.hotelStatistics;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.android.common.utils.NumberUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

import java.math.BigDecimal;

public class AccountRechargeRequestType extends EbkBaseRequest {

    public Integer supplierId;
    public Integer hotelId;
    public Integer masterHotelId;
    public BigDecimal amount;
    public BigDecimal subAmount;
    public String paymentMethod;
    public BigDecimal paymentAmount;
    public String operatorName;
    public Long couponId;

    public AccountRechargeRequestType() {
        paymentMethod = "Thirdparty";
        masterHotelId = Storage.getMasterHotelId();
        hotelId = Storage.getChooseHotelCodeAsInt(EbkAppGlobal.getApplicationContext());
        // The stored huid is parsed with a null default, so a huid that cannot be parsed leaves
        // supplierId null.
        supplierId = NumberUtils.parseInteger(Storage.getHuid(), null);
    }
}
