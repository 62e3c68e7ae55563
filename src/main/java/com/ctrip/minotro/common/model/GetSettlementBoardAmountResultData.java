/*
 * Holds two lists of per-currency settlement amounts, PP and FG; each CurrencyAmount carries a
 * currency code, the amount as a string, a token, batch ids, a company id and an Exchange value.
 */
package com.ctrip.minotro.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetSettlementBoardAmountResultData implements Serializable {
    private static final long serialVersionUID = -7549960804290770388L;
    public List<CurrencyAmount> PPCurrencyAmountList;
    public List<CurrencyAmount> FGCurrencyAmountList;

    public static class CurrencyAmount{
        public String Currency;
        public String Amount;
        public String token;
        public ArrayList<Integer> BatchIds;
        public int companyId;
        public int Exchange;
    }
}
