/*
 * Static entry points that return a newly constructed builder on each call; callers configure the
 * builder and then get spanned text from its formatNumber.
 */
package com.ctrip.ibu.localization.l10n.number.factory;

/**
 * 国际化格式化工具类
 */

public class NumberFormatFactory {

    /**
     * 创建一个 NumberBuilder 对象
     */
    public static NumberBuilder newNumberBuilder() {
        return new NumberBuilder();
    }

    /**
     * 创建一个 CurrencyBuilder 对象
     */
    public static CurrencyBuilder newCurrencyBuilder() {
        return new CurrencyBuilder();
    }

    /**
     * 创建一个 MeasurementBuilder 对象
     */
    public static MeasurementBuilder newMeasurementBuilder() {
        return new MeasurementBuilder();
    }

    /**
     * 创建一个 ShortNumberBuilder 对象
     */
    public static ShortNumberBuilder newShortNumberBuilder() {
        return new ShortNumberBuilder();
    }
}
