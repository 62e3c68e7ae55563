/*
 * Summarises quick-pay state for display: the payment status, flags for the pay bar and the tip,
 * balance and unpaid amounts, and the ids for immediate and continued payment, stored as
 * comma-joined strings.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import com.android.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class QuickPaySummaryEntity {


    public int paymentStatus;           //select paymentStatus 0 明天可收款 ， 1 可收款 ， 2 已收款
    public boolean isShowImmediatePay;  //立即收款bar

    public boolean isShowTip;           //提示信息
    public String tipContent;           //提示内容

    public BigDecimal balance;          //可用
    public BigDecimal unPay;            //未付

    public String unPayStr;            //未付 (转换后，适配各种币别显示的字串)

    public String token;
    public String immediatePayIds;    //【立即付款】的对象orderIds，逗号隔开
    public String continuePayIds;

    public BigDecimal yesterdayPaymentAmount;   //昨日结算
    public BigDecimal yesterdayCommissionAmount;//昨日佣金

    public String accountName;  //单店用

    /**
     * Returns a fresh empty list when the string is null or blank; otherwise it splits on commas,
     * so "1,2" yields two ids.
     */
    public ArrayList<String> getImmediatePayIdList() {
        if (StringUtils.isNullOrWhiteSpace(immediatePayIds)) {
            return new ArrayList<>();
        } else {
            return StringUtils.toListForString(immediatePayIds, ",");
        }
    }

    /**
     * Applies the same splitting as getImmediatePayIdList to continuePayIds.
     */
    public ArrayList<String> getContinuePayIdList() {
        if (StringUtils.isNullOrWhiteSpace(continuePayIds)) {
            return new ArrayList<>();
        } else {
            return StringUtils.toListForString(continuePayIds, ",");
        }
    }
}
