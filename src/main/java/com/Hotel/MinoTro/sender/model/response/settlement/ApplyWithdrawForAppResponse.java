/*
 * Holds the server's answer to a withdrawal-info request: the hotel's bank account, whether
 * withdrawal is offered and why not, deduction records, and the deduction, submission and buyout
 * flags. getErrorMessage swaps a blank base message for a localized withdrawal-failure string, so
 * a failed request still has text to show.
 */
package com.Hotel.MinoTro.sender.model.response.settlement;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.settlement.EbkBookDeductionRecord;
import com.Hotel.MinoTro.sender.model.entity.settlement.HotelBankAccountInfo;
import com.android.common.utils.ResourceUtils;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ebkMSK.app.R;

import java.util.List;

/**
 * 结算_提现相关信息响应类
 */
public class ApplyWithdrawForAppResponse extends EbkBaseResponse {

    private static final long serialVersionUID = -2142540409185840866L;
    public HotelBankAccountInfo hotelBankAccountInfo;
    /**
     * 提现信息是否可用，若可用，则出现提现按钮
     */
    public boolean enabledWithdraw;
    /**
     * 不抵扣订单结算单金额，强制抵扣
     */
    public boolean isForceDeduct;
    /**
     * 不可驳回结算单是否可提交
     */
    public boolean isNonrejectSubmit;
    /**
     * 不可用时的提示
     */
    public String closeReason;

    /**
     * 提现账户的状态{0-未添加 1-待组装 2-待审核 3-审核已通过 4-审核不通过}
     */
    public int bankAccountStatus;
    public int isPrepayStatement;
    /**
     * 扣款记录列表
     */
    public List<EbkBookDeductionRecord> deductList;
    /**
     * 买断 {true-显示买断开关 false-不显示买断}
     */
    public boolean isBuyout;

    @Override
    public String getErrorMessage() {
        // A base message that is null or whitespace is replaced by the
        // settlement_ApplyWithdrawInfo_Failure resource, read with EbkAppGlobal's application
        // context. Any other base message is returned unchanged.
        String msg = super.getErrorMessage();
        if (StringUtils.isNullOrWhiteSpace(msg)) {
            msg = ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.settlement_ApplyWithdrawInfo_Failure);
        }
        return msg;
    }
}
