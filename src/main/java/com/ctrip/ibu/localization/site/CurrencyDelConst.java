package com.ctrip.ibu.localization.site;

import com.ctrip.ibu.localization.site.model.IBUCurrency;

/**
 * Records that the current currency was removed by a currency list update, and which one it was,
 * so that listeners told of the switch can find out why.
 */
public class CurrencyDelConst {
    public static volatile boolean currencyDeleted = false;
    public static volatile IBUCurrency deletedCurrency = null;
}
