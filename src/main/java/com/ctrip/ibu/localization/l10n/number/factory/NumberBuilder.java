package com.ctrip.ibu.localization.l10n.number.factory;

import android.text.Spanned;

import com.ctrip.ibu.localization.l10n.entity.L10nNumberSpannableString;
import com.ctrip.ibu.localization.l10n.number.formatter.RealNumberFormatter;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Shark 数字格式化builder
 */

public class NumberBuilder implements NumberContract<NumberBuilder> {

    /**
     * Defaults are up to 2 fraction digits, none required, grouping on, and the rounding mode left
     * to the shared format.
     */
    protected int maximumFractionDigits = 2;
    protected int minimumFractionDigits = 0;
    protected boolean groupingUsed = true;
    protected RoundingMode roundingMode;

    public NumberBuilder() {
    }

    /**
     * 设置小数点后最大保留的位数
     *
     * @param maximumFractionDigits 小数点后最大保留的位数
     */
    @Override
    public NumberBuilder setMaximumFractionDigits(int maximumFractionDigits) {
        this.maximumFractionDigits = maximumFractionDigits;
        return this;
    }

    /**
     * 设置小数点后最小保留的位数
     *
     * @param minimumFractionDigits 小数点后最小保留的位数
     */
    @Override
    public NumberBuilder setMinimumFractionDigits(int minimumFractionDigits) {
        this.minimumFractionDigits = minimumFractionDigits;
        return this;
    }

    /**
     * 设置是否使用分组（千,分隔符）
     *
     * @param isSet 是否设置
     */
    @Override
    public NumberBuilder setGroupingUsed(boolean isSet) {
        this.groupingUsed = isSet;
        return this;
    }

    /**
     * 设置使用 RoundingMode 来获取 DecimalFormat
     *
     * @param roundingMode rounding mode
     */
    @Override
    public NumberBuilder setRoundingMode(RoundingMode roundingMode) {
        this.roundingMode = roundingMode;
        return this;
    }

    /**
     * 格式化
     *
     * @param number 数字
     */
    @Override
    public Spanned formatNumber(Number number) {
        // Zero with no required fraction digits skips the locale format and yields a plain "0". A
        // null number throws here.
        if (number.doubleValue() == 0.0d && minimumFractionDigits <= 0) {
            return new L10nNumberSpannableString("0", number);
        }
        // The returned instance is cached per thread and locale and is mutated here. A rounding
        // mode is only set when non-null, and the previous mode is restored after formatting.
        DecimalFormat decimalFormat = RealNumberFormatter.getDecimalFormat();
        RoundingMode previousRoundingMode = decimalFormat.getRoundingMode();
        decimalFormat.setGroupingUsed(groupingUsed);
        if (roundingMode != null) {
            decimalFormat.setRoundingMode(roundingMode);
        }
        decimalFormat.setMinimumFractionDigits(minimumFractionDigits);
        decimalFormat.setMaximumFractionDigits(maximumFractionDigits);
        try {
            return new L10nNumberSpannableString(decimalFormat.format(number), number);
        } finally {
            decimalFormat.setRoundingMode(previousRoundingMode);
        }
    }

}
