/*
 * Reads short-number settings from Shark module "6002": the factor symbol for each power of ten,
 * and a key that names the order of number and symbol. getPowerOfTen walks the factor symbols
 * downward to find the lowest power that shares a symbol. getFormatPattern maps the configured key
 * to a positional format string for ShortNumberBuilder.
 */
package com.ctrip.ibu.localization.l10n.number.formatter

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.ctrip.ibu.localization.Shark

object ShortNumberFormatter {

    private var formatKey: String = "key.l10n.short.number.format"
    private var factorKeyPrefix: String = "key.l10n.short.number.factor."
    private var noFactor: String = "-1"
    private var sharkModuleId: String = "6002"
    private var maxDigits: Int = 12

    private var symbolNumberKey = "SYMBOL_NUMBER"
    private var symbolSpaceNumberKey = "SYMBOL_SPACE_NUMBER"
    private var numberSymbolKey = "NUMBER_SYMBOL"
    private var numberSpaceSymbolKey = "NUMBER_SPACE_SYMBOL"

    private var numberSymbolPattern = "%1\$s%2\$s"
    private var numberSpaceSymbolPattern = "%1\$s %2\$s"
    private var symbolNumberPattern = "%2\$s%1\$s"
    private var symbolSpaceNumberPattern = "%2\$s %1\$s"

    /**
     * Each pattern uses %1$s for the scaled number and %2$s for the symbol, so the key only
     * decides order and spacing.
     */
    private val patternsByKey = ArrayMap<String, String>().apply {
        put(symbolNumberKey, symbolNumberPattern)
        put(symbolSpaceNumberKey, symbolSpaceNumberPattern)
        put(numberSymbolKey, numberSymbolPattern)
        put(numberSpaceSymbolKey, numberSpaceSymbolPattern)
    }

    fun getMaxDigits(): Int {
        return maxDigits
    }

    @JvmStatic
    fun getFormatPattern(): String? {
        val patternKey = Shark.formatForApp(sharkModuleId, formatKey)
        var pattern = patternsByKey[patternKey]
        if (pattern.isNullOrEmpty()) {
            // 未配置时回退到 NUMBER_SYMBOL 格式
            pattern = patternsByKey[numberSymbolKey]
            Shark.config.logIntercepter.logEvent("ibu.l10n.shark.short.number.format.error", null)
        }
        return pattern
    }

    // 超过最大位数时返回最大位数；无单位时返回0；否则向下查找与 logn 使用同一单位的最低位数
    @JvmStatic
    fun getPowerOfTen(logn: Int): Int {
        if (logn > maxDigits) {
            return maxDigits
        }

        val factorSymbol = getFactorSymbol(logn)
        if (TextUtils.isEmpty(factorSymbol)) {
            return 0
        }
        // Example: if powers 3, 4 and 5 share one symbol and power 2 has none, logn 5 checks 4 and
        // 3, stops at 2 and returns 3. logn 2 skips the loop and returns 0.
        for (temp in (logn - 1) downTo 2) {
            if (!TextUtils.equals(getFactorSymbol(temp), factorSymbol)) {
                return temp + 1
            }
        }
        return 0
    }

    @JvmStatic
    fun getFactorSymbol(power: Int): String? {
        val key = factorKeyPrefix + power
        val symbol = Shark.formatForApp(sharkModuleId, key)
        // A lookup that is empty, echoes the key itself, or equals "-1" counts as no symbol, so
        // callers get null for any unconfigured power.
        return if (TextUtils.isEmpty(symbol) || TextUtils.equals(key, symbol) || TextUtils.equals(
                symbol,
                noFactor
            )
        ) {
            null
        } else symbol
    }
}
