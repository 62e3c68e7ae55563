/*
 * Builds currency text for display. A NumberBuilder formats the amount, a style object holds the
 * currency name and the spans for the number and symbol parts, and formatNumber joins them.
 * Setters only record values and return the builder for chaining, and every currency lookup
 * happens in formatNumber. There the fraction digits are reconciled with the currency's minor
 * unit, and a per-currency pattern places the amount and symbol. The recorded spans are then laid
 * over the first occurrence of the amount and symbol text. formatNumber writes the resolved
 * currency name and digit limits back into the builder's state, so later calls reuse them.
 */
package com.ctrip.ibu.localization.l10n.number.factory;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.l10n.number.formatter.RealCurrencyFormatter;
import com.ctrip.ibu.localization.l10n.number.formatter.old.L10nFormatHelper;
import com.ctrip.ibu.localization.l10n.number.style.IBUCurrencyFormatStyle;
import com.ctrip.ibu.localization.site.IBUCurrencyManager;

import java.math.RoundingMode;
import java.util.List;

/**
 * Shark 货币格式化builder
 */

public class CurrencyBuilder implements CurrencyNumberContract<CurrencyBuilder> {

    /**
     * Does the plain number formatting; formatNumber overwrites its fraction-digit fields on every
     * call.
     */
    private NumberBuilder numberBuilder;
    /**
     * Holds the currency name, the primary spans and style values for the amount, and the
     * secondary ones for the symbol.
     */
    private IBUCurrencyFormatStyle currencyStyle;

    /**
     * These flags record whether the caller chose fraction limits. Without them formatNumber uses
     * the currency's minor unit, which is 2 when no minor-unit value is configured.
     */
    private boolean minimumFractionDigitsSet = false;
    private boolean maximumFractionDigitsSet = false;

    public CurrencyBuilder() {
        this.numberBuilder = new NumberBuilder();
        this.currencyStyle = new IBUCurrencyFormatStyle();
    }

    /**
     * 设置货币符号
     */
    @Override
    public CurrencyBuilder setCurrency(String currency) {
        currencyStyle.setCurrencyName(currency);
        return this;
    }

    /**
     * 设置是否使用分组（千,分隔符）
     *
     * @param isSet 是否设置
     */
    @Override
    public CurrencyBuilder setGroupingUsed(boolean isSet) {
        numberBuilder.setGroupingUsed(isSet);
        return this;
    }

    /**
     * 设置使用 RoundingMode 来获取 DecimalFormat
     *
     * @param roundingMode rounding mode
     */
    @Override
    public CurrencyBuilder setRoundingMode(RoundingMode roundingMode) {
        numberBuilder.setRoundingMode(roundingMode);
        return this;
    }

    /**
     * 货币符号使用的 Span (带颜色，字体等)
     */
    @Override
    public CurrencyBuilder setCurrencySpans(Object... spans) {
        // Secondary spans are later applied over the symbol text, while primary spans go over the
        // amount.
        currencyStyle.addSecondarySpans(spans);
        return this;
    }

    /**
     * 数字使用的 Span (带颜色，字体等)
     */
    @Override
    public CurrencyBuilder setNumberSpans(Object... spans) {
        currencyStyle.addPrimarySpans(spans);
        return this;
    }

    /**
     * 数字字符的Size，Resource
     *
     * @param context 上下文
     * @param sizeRes res
     */
    @Override
    public CurrencyBuilder setNumberSizeRes(Context context, @DimenRes int sizeRes) {
        currencyStyle.setPrimarySizeRes(context, sizeRes);
        return this;
    }

    /**
     * 数字字符的Size
     */
    @Override
    public CurrencyBuilder setNumberSize(@Dimension int size) {
        currencyStyle.setPrimarySize(size);
        return this;
    }

    /**
     * 数字字符的颜色
     *
     * @param context  上下文
     * @param colorRes resource color id
     */
    @Override
    public CurrencyBuilder setNumberColorRes(Context context, @ColorRes int colorRes) {
        currencyStyle.setPrimaryColorRes(context, colorRes);
        return this;
    }

    /**
     * 数字字符的颜色
     */
    @Override
    public CurrencyBuilder setNumberColor(@ColorInt int color) {
        currencyStyle.setPrimaryColor(color);
        return this;
    }

    /**
     * 数字字符的Style
     */
    @Override
    public CurrencyBuilder setNumberStyle(int style) {
        currencyStyle.setPrimaryStyle(style);
        return this;
    }

    /**
     * 货币符号的Size，Resource
     *
     * @param context 上下文
     * @param sizeRes res
     */
    @Override
    public CurrencyBuilder setSymbolSizeRes(Context context, @DimenRes int sizeRes) {
        currencyStyle.setSecondarySizeRes(context, sizeRes);
        return this;
    }

    /**
     * 货币符号的颜色
     *
     * @param context  上下文
     * @param colorRes resource color id
     */
    @Override
    public CurrencyBuilder setSymbolColorRes(Context context, @ColorRes int colorRes) {
        currencyStyle.setSecondaryColorRes(context, colorRes);
        return this;
    }

    /**
     * 货币符号的Size
     */
    @Override
    public CurrencyBuilder setSymbolSize(int size) {
        currencyStyle.setSecondarySize(size);
        return this;
    }

    /**
     * 货币符号的颜色
     */
    @Override
    public CurrencyBuilder setSymbolColor(int color) {
        currencyStyle.setSecondaryColor(color);
        return this;
    }

    /**
     * 货币符号的Style
     */
    @Override
    public CurrencyBuilder setSymbolStyle(int style) {
        currencyStyle.setSecondaryStyle(style);
        return this;
    }

    /**
     * 设置小数点后最小保留的位数
     *
     * @param minimumFractionDigits 小数点后最小保留的位数
     */
    @Override
    public CurrencyBuilder setMinimumFractionDigits(int minimumFractionDigits) {
        // The flag makes formatNumber keep this value instead of replacing it with the minor unit,
        // although a negative value still falls back to the minor unit.
        minimumFractionDigitsSet = true;
        numberBuilder.setMinimumFractionDigits(minimumFractionDigits);
        return this;
    }

    /**
     * 设置小数点后最大保留的位数
     *
     * @param maximumFractionDigits 小数点后最大保留的位数
     */
    @Override
    public CurrencyBuilder setMaximumFractionDigits(int maximumFractionDigits) {
        // Acts only as an upper bound: formatNumber lowers it to the currency's minor unit if it
        // is larger.
        maximumFractionDigitsSet = true;
        numberBuilder.setMaximumFractionDigits(maximumFractionDigits);
        return this;
    }

    /**
     * 格式化金额
     *
     * @param price 价格
     */
    @Override
    public Spanned formatNumber(Number price) {
        // An empty name falls back to the current app currency and is stored in the style, so
        // later calls on this builder keep that currency even if the app currency changes.
        if (TextUtils.isEmpty(currencyStyle.getCurrencyName())) {
            currencyStyle.setCurrencyName(IBUCurrencyManager.getInstance().getCurrentCurrency().getName());
        }

        // Example: if the minor-unit lookup yields 2, an unset minimum and an unset maximum both
        // become 2, so 1234.5 is formatted with two decimals.
        int minorUnit = RealCurrencyFormatter.getMinorUnitDigits(currencyStyle.getCurrencyName());
        if (minimumFractionDigitsSet) {
            int minDigits = numberBuilder.minimumFractionDigits;
            if (minDigits < 0) {
                minDigits = minorUnit;
            }
            numberBuilder.setMinimumFractionDigits(minDigits);
        } else {
            numberBuilder.setMinimumFractionDigits(minorUnit);
        }

        if (maximumFractionDigitsSet) {
            int maxDigits = numberBuilder.maximumFractionDigits;
            // Clamps to the minor unit: a requested maximum of 4 with a minor unit of 2 becomes 2,
            // while 0 stays 0.
            maxDigits = maxDigits > minorUnit ? minorUnit : maxDigits;
            numberBuilder.setMaximumFractionDigits(maxDigits);
        } else {
            numberBuilder.setMaximumFractionDigits(minorUnit);
        }

        // priceStr is the localized amount without any currency, and its text is later searched
        // for to locate the number-span range.
        String priceStr = numberBuilder.formatNumber(price).toString();
        // Holds a positional format pattern from the config table, where %1$s is the currency text
        // and %2$s is the amount, for example "%2$s %1$s".
        String symbol = RealCurrencyFormatter.getCurrencyFormat(currencyStyle.getCurrencyName());

        String currencySymbol = RealCurrencyFormatter.getCurrencySymbol(currencyStyle.getCurrencyName());
        // Outside debug builds an empty symbol is replaced by the currency name, while debug
        // builds keep it empty. Example: pattern "%1$s %2$s", symbol "$" and amount "1,234.50"
        // give "$ 1,234.50".
        String currencyFormat = String.format(symbol,
                (!Shark.getConfig().isDebug() && currencySymbol.equals("")) ? currencyStyle.getCurrencyName() : currencySymbol,
                priceStr);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(currencyFormat);

        List<Object> primarySpans = currencyStyle.getPrimarySpans();
        if (primarySpans != null && !primarySpans.isEmpty()) {
            // The span range covers the first occurrence of the amount text. If that text is not
            // found, start is -1 and setSpan throws, which the catch below handles.
            int start = currencyFormat.indexOf(priceStr);
            int end = start + priceStr.length();
            for (Object span :
                    primarySpans) {
                try {
                    spannableStringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    // Release builds log the failure and skip that span; debug builds rethrow it,
                    // which stops the remaining spans from being applied.
                    Log.e("IBUCurrencyFormatter", e.getMessage(), e);
                    if (Shark.getConfig().isDebug()) throw e;
                }
            }
        }

        List<Object> secondarySpans = currencyStyle.getSecondarySpans();
        if (secondarySpans != null && !secondarySpans.isEmpty()) {
            // The symbol range is found by searching the formatted text for this helper's
            // representation of the currency, and when that representation is empty no symbol
            // spans are applied.
            String symbolRepresentation = L10nFormatHelper.formatCurrency(currencyStyle.getCurrencyName());
            if (!TextUtils.isEmpty(symbolRepresentation)) {
                // Only the first match is spanned, and a missing match gives start -1, which is
                // handled like the number spans.
                int start = currencyFormat.indexOf(symbolRepresentation);
                int end = start + symbolRepresentation.length();
                for (Object span :
                        secondarySpans) {
                    try {
                        spannableStringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        Log.e("IBUCurrencyFormatter", e.getMessage(), e);
                        if (Shark.getConfig().isDebug()) throw e;
                    }
                }
            }
        }
        // The SpannableStringBuilder itself is returned as the Spanned result, carrying every span
        // that was set successfully.
        return spannableStringBuilder;
    }
}
