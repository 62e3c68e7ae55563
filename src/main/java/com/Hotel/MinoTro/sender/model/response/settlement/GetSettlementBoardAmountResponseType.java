/*
 * Carries settlement board amounts per currency, split into FG and PP lists, and converts them
 * into GetSettlementBoardAmountResultData. changeRspToOldEntity runs the same per-item copy over
 * both lists, producing one CurrencyAmount for each OtherCurrencyAmount in the original order.
 */
package com.Hotel.MinoTro.sender.model.response.settlement;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.ctrip.minotro.common.model.GetSettlementBoardAmountResultData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GetSettlementBoardAmountResponseType extends EbkBaseResponse {
  public List<OtherCurrencyAmount> fgCurrencyAmountList ;
  public List<OtherCurrencyAmount> ppCurrencyAmountList ;

  public class OtherCurrencyAmount {
    public String amount ;
    public String currency ;
    public int companyId;
    public List<Integer> batchIds;
    public String token;
    public BigDecimal exchange ;
  }

  public GetSettlementBoardAmountResultData changeRspToOldEntity() {
    GetSettlementBoardAmountResultData result = new GetSettlementBoardAmountResultData();

    // Both result lists are created first and always assigned. A null input list therefore gives
    // an empty list in the result, not null.
    List<GetSettlementBoardAmountResultData.CurrencyAmount> FGCurrencyAmountList = new ArrayList<>();
    List<GetSettlementBoardAmountResultData.CurrencyAmount> PPCurrencyAmountList = new ArrayList<>();

    if (fgCurrencyAmountList != null) {
      for (OtherCurrencyAmount otherCurrencyAmount : fgCurrencyAmountList) {
        GetSettlementBoardAmountResultData.CurrencyAmount currencyAmount = new GetSettlementBoardAmountResultData.CurrencyAmount();
        currencyAmount.Amount = otherCurrencyAmount.amount;
        currencyAmount.BatchIds = (ArrayList<Integer>) otherCurrencyAmount.batchIds;
        currencyAmount.Currency = otherCurrencyAmount.currency;
        // A null exchange becomes 0. Otherwise intValue drops any fraction, e.g. 6.85 becomes 6
        // and 0.98 becomes 0.
        currencyAmount.Exchange = otherCurrencyAmount.exchange == null? 0:otherCurrencyAmount.exchange.intValue();
        currencyAmount.companyId = otherCurrencyAmount.companyId;
        currencyAmount.token = otherCurrencyAmount.token;
        FGCurrencyAmountList.add(currencyAmount);
      }
    }

    // Mirrors the FG loop field by field, so a mapping change in one loop needs the same change
    // here to keep FG and PP entries alike.
    if (ppCurrencyAmountList != null) {
      for (OtherCurrencyAmount otherCurrencyAmount : ppCurrencyAmountList) {
        GetSettlementBoardAmountResultData.CurrencyAmount currencyAmount = new GetSettlementBoardAmountResultData.CurrencyAmount();
        currencyAmount.Amount = otherCurrencyAmount.amount;
        currencyAmount.BatchIds = (ArrayList<Integer>) otherCurrencyAmount.batchIds;
        currencyAmount.Currency = otherCurrencyAmount.currency;
        currencyAmount.Exchange = otherCurrencyAmount.exchange == null? 0:otherCurrencyAmount.exchange.intValue();
        currencyAmount.companyId = otherCurrencyAmount.companyId;
        currencyAmount.token = otherCurrencyAmount.token;
        PPCurrencyAmountList.add(currencyAmount);
      }
    }

    result.FGCurrencyAmountList = FGCurrencyAmountList;
    result.PPCurrencyAmountList = PPCurrencyAmountList;
    return result;
  }
}
