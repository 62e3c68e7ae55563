/*
 * Builds a display string for a currency by joining the symbol from RealCurrencyFormatter with the
 * literal text of that currency's format pattern. The order of the two parts depends on where the
 * pattern's two positional placeholders sit. formatCurrency asks getSymbolOrder for that order,
 * then concatenates the two helper results. The order check and each helper fetch the format again
 * on every call.
 */
package com.ctrip.ibu.localization.l10n.number.formatter.old;

import android.text.TextUtils;

import com.ctrip.ibu.localization.l10n.number.CurrencySymbolOrder;
import com.ctrip.ibu.localization.l10n.number.formatter.RealCurrencyFormatter;

@Deprecated
public class L10nFormatHelper {
    private static final String FIRST_ARG_PLACEHOLDER = "%1$s";
    private static final String SECOND_ARG_PLACEHOLDER = "%2$s";

    public static String formatCurrency(String currencyName) {
        if (getSymbolOrder(currencyName) == CurrencySymbolOrder.START) {
            return getCurrencyText(currencyName) + getCurrencySymbol(currencyName);
        } else {
            return getCurrencySymbol(currencyName) + getCurrencyText(currencyName);
        }
    }

    public static CurrencySymbolOrder getSymbolOrder(String currencyName) {
        String currencyFormat = RealCurrencyFormatter.getCurrencyFormat(currencyName);
        // Only a non-empty format that holds both placeholders is inspected; any other format
        // falls back to START. Example: for "%2$s %1$s" the second placeholder is at index 0,
        // before the first at index 5, so END is returned.
        if (!(TextUtils.isEmpty(currencyFormat) || !currencyFormat.contains(SECOND_ARG_PLACEHOLDER) || !currencyFormat.contains(FIRST_ARG_PLACEHOLDER))) {
            if (currencyFormat.indexOf(SECOND_ARG_PLACEHOLDER) > currencyFormat.indexOf(FIRST_ARG_PLACEHOLDER)) {
                return CurrencySymbolOrder.START;
            }
            return CurrencySymbolOrder.END;
        }
        return CurrencySymbolOrder.START;
    }

    private static String getCurrencyText(String currencyName) {
        return RealCurrencyFormatter.getCurrencySymbol(currencyName);
    }

    private static String getCurrencySymbol(String currencyName) {
        String currencyFormat = RealCurrencyFormatter.getCurrencyFormat(currencyName);
        if (TextUtils.isEmpty(currencyFormat)) {
            return "";
        }
        return currencyFormat.replace(FIRST_ARG_PLACEHOLDER, "").replace(SECOND_ARG_PLACEHOLDER, "");
    }
}
