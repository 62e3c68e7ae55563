package com.ctrip.ibu.localization.l10n.number.factory;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;

/**
 * Currency 设置属性公共接口
 */

public interface CurrencyNumberContract<N extends CurrencyNumberContract> extends NumberContract<N> {
    /**
     * 设置货币符号
     */
    N setCurrency(String currencyName);

    /**
     * 数字使用的 Span (带颜色，字体等)
     */
    N setNumberSpans(Object... spans);

    /**
     * 货币符号使用的 Span (带颜色，字体等)
     */
    N setCurrencySpans(Object... spans);

    /**
     * 货币符号的颜色
     *
     * @param context  上下文
     * @param colorRes resource color id
     */
    N setSymbolColorRes(Context context, @ColorRes int colorRes);

    /**
     * 货币符号的Size，Resource
     *
     * @param context 上下文
     * @param sizeRes res
     */
    N setSymbolSizeRes(Context context, @DimenRes int sizeRes);

    /**
     * 数字字符的颜色
     *
     * @param context  上下文
     * @param colorRes resource color id
     */
    N setNumberColorRes(Context context, @ColorRes int colorRes);

    /**
     * 数字字符的Size，Resource
     *
     * @param context 上下文
     * @param sizeRes res
     */
    N setNumberSizeRes(Context context, @DimenRes int sizeRes);

    /**
     * 货币符号的Style
     */
    N setSymbolStyle(int style);

    /**
     * 货币符号的颜色
     */
    N setSymbolColor(@ColorInt int color);

    /**
     * 货币符号的Size
     */
    N setSymbolSize(@Dimension int size);

    /**
     * 数字字符的Style
     */
    N setNumberStyle(int style);

    /**
     * 数字字符的颜色
     */
    N setNumberColor(@ColorInt int color);

    /**
     * 数字字符的Size
     */
    N setNumberSize(@Dimension int size);
}
