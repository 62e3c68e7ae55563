/*
 * Formats a number by handing it to the given contract and returning the spanned text that the
 * builder produces.
 */
package com.ctrip.ibu.localization.l10n.number;

import android.text.Spanned;

import com.ctrip.ibu.localization.l10n.number.factory.NumberContract;

/**
 * 国际化格式化管理器
 */
public class L10nNumberManager {

    public static Spanned formatNumber(Number number, NumberContract contract) {
        return contract.formatNumber(number);
    }

}
