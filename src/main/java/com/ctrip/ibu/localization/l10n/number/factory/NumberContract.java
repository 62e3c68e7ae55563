package com.ctrip.ibu.localization.l10n.number.factory;

import android.text.Spanned;

import java.math.RoundingMode;

/**
 * 格式化数字接口
 */

public interface NumberContract<N extends NumberContract> {
    /**
     * 设置小数点后最大保留的位数
     *
     * @param maximumFractionDigits 小数点后最大保留的位数
     */
    N setMaximumFractionDigits(int maximumFractionDigits);

    /**
     * 设置小数点后最小保留的位数
     *
     * @param minimumFractionDigits 小数点后最小保留的位数
     */
    N setMinimumFractionDigits(int minimumFractionDigits);

    /**
     * 设置是否使用分组（千,分隔符）
     *
     * @param isSet 是否设置
     */
    N setGroupingUsed(boolean isSet);

    /**
     * 设置使用 RoundingMode 来获取 DecimalFormat
     *
     * @param roundingMode rounding mode
     */
    N setRoundingMode(RoundingMode roundingMode);

    /**
     * 格式化数字
     *
     * @param number 数字
     */
    Spanned formatNumber(Number number);
}
