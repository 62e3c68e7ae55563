/*
 * Withdrawal application: callers fill batchId, hotel, the isPrepareWithdraw flag and the
 * deduction records; no constructor sets anything, so numbers stay 0, the flag false and the list
 * null.
 */
package com.Hotel.MinoTro.sender.model.request.settlement;

import com.Hotel.MinoTro.sender.model.entity.settlement.EbkBookDeductionRecord;
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

import java.util.List;

public class ApplyWithdrawForAppRequest extends EbkBaseRequest {
    private static final long serialVersionUID = 2252934470381331891L;

    public long batchId;
    public int hotel;
    public boolean isPrepareWithdraw;
    public List<EbkBookDeductionRecord> deductList;
}
