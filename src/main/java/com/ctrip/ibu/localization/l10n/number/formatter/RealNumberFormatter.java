/*
 * Supplies the DecimalFormat for plain number formatting, set up for the current app locale from
 * Shark values: an optional pattern plus names for the decimal and grouping separators. Instances
 * are cached per thread in a two-entry LRU keyed by the app locale string, so configuration is
 * read only when an entry is first created. Callers receive the cached object itself, so any
 * setting they change on it remains for later callers on the same thread and locale.
 */
package com.ctrip.ibu.localization.l10n.number.formatter;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.LruCache;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.android.R;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * 数字格式化工具
 */
public class RealNumberFormatter {

    private static final String NOT_SET = "-1";
    private static final String APP_ID = "6002";
    /**
     * Uses ThreadLocal because DecimalFormat is not meant to be shared across threads, so each
     * thread lazily builds its own cache.
     */
    private static ThreadLocal<LruCache<String, DecimalFormat>> formatCache = new ThreadLocal<>();

    /**
     * 获取 Format的目标格式和完成配置
     */
    public static DecimalFormat getDecimalFormat() {
        IBULocale ibuLocale = IBULocaleManager.getInstance().getCurrentLocale();
        // 缓存数据
        LruCache<String, DecimalFormat> lruCache = formatCache.get();
        if (lruCache == null) {
            // With a capacity of 2, switching among three locales on one thread evicts the least
            // recently used one, which is rebuilt and re-read from Shark on its next request.
            lruCache = new LruCache<>(2);
            formatCache.set(lruCache);
        }
        DecimalFormat decimalFormat = lruCache.get(ibuLocale.getLocale());
        if (decimalFormat == null) {
            // The system locale supplies the default symbols, and a NumberFormat that is not a
            // DecimalFormat is replaced by a default DecimalFormat.
            NumberFormat numberFormat = NumberFormat.getInstance(ibuLocale.getSystemLocale());
            if (numberFormat instanceof DecimalFormat) {
                decimalFormat = (DecimalFormat) numberFormat;
            } else {
                decimalFormat = new DecimalFormat();
            }

            // 添加缓存
            lruCache.put(ibuLocale.getLocale(), decimalFormat);

            // These values are read only once per cache entry, so later changes to them are not
            // seen until that entry is evicted.
            String numberPattern = Shark.formatWithKey(APP_ID, R.string.key_l10n_number_format);

            // 设置分隔符
            String decimalSeparatorKey = Shark.formatWithKey(APP_ID, R.string.key_l10n_number_separator_decimal);
            final String groupingSeparatorKey = Shark.formatWithKey(APP_ID, R.string.key_l10n_number_separator_grouping);

            if (isValidValue(numberPattern)) {
                try {
                    // A malformed pattern is logged and skipped, which leaves the locale's default
                    // pattern in place.
                    decimalFormat.applyPattern(numberPattern);
                } catch (Exception e) {
                    Log.e("NumberFormatter", e.getMessage(), e);
                }
            }

            DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();

            if (isValidValue(decimalSeparatorKey)) {
                String decimalSeparator = L10nNumberFormatterConfig.getDecimalSeparator(decimalSeparatorKey);
                if (!TextUtils.isEmpty(decimalSeparator)) {
                    final char[] chars = decimalSeparator.toCharArray();
                    final int charCount = chars.length;
                    if (charCount > 0) {
                        // Only the first character is used, because DecimalFormatSymbols takes a
                        // single char.
                        symbols.setDecimalSeparator(chars[0]);
                    }
                }
            }

            if (isValidValue(groupingSeparatorKey)) {
                String groupingSeparator = L10nNumberFormatterConfig.getGroupingSeparator(groupingSeparatorKey);
                if (!TextUtils.isEmpty(groupingSeparator)) {
                    final char[] chars = groupingSeparator.toCharArray();
                    final int charCount = chars.length;
                    if (charCount > 0) {
                        symbols.setGroupingSeparator(chars[0]);
                    }
                }
            }
            // Needed because getDecimalFormatSymbols returns a copy, so without this call the new
            // separators would not take effect.
            decimalFormat.setDecimalFormatSymbols(symbols);
        }

        return decimalFormat;
    }

    private static boolean isValidValue(String value) {
        // "-1" is treated the same as an empty value, meaning not configured.
        return !TextUtils.isEmpty(value) && !TextUtils.equals(NOT_SET, value);
    }
}
