/*
 * Picks a language's plural category for a number. Each enum constant holds a lambda built from
 * three readings of the number: ti is the absolute integer part, tv is the count of digits after
 * the point in its toString text, and t is those digits with trailing zeros dropped, as an Int.
 * suffix is the entry point.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.shark.SharkPluralType.*

/**
 *      1. t是小数部分作为整数，去后面的0，例如0.120 t=12
 *      2. i: 整数部分；v: 小数位数
 */
internal enum class SharkPluralLogic(private val logic: (Number) -> SharkPluralType) {
    en({
        when {
            // Because tv reads toString, Int 1 gives One, but Double 1.0 prints as "1.0", so v=1
            // and the result is Other.
            it.ti() == 1 &&
                    it.tv() == 0 -> One
            else -> Other
        }
    }),
    de({
        when {
            it.ti() == 1 &&
                    it.tv() == 0 -> One
            else -> Other
        }
    }),
    ru({
        it.ti().let { i ->
            it.tv().let { v ->
                when {
                    // For example, 21 gives One, 22 gives Few, 11 and 25 give Many, and 1.5 (v=1)
                    // gives Other.
                    v == 0 &&
                            (i % 10 == 1) &&
                            i % 100 != 11 -> One
                    v == 0 &&
                            (i % 10 in 2..4) &&
                            (i % 100 !in 12..14) -> Few
                    v == 0 &&
                            (i % 10 == 0 || i % 10 in 5..9 || i % 100 in 11..14) -> Many
                    else -> Other
                }
            }
        }
    }),
    fr({
        it.ti().let { i ->
            when {
                // The fraction is ignored, so 1.5 also gives One.
                i in 0..1 -> One
                else -> Other
            }
        }
    }),
    es({
        it.ti().let { i ->
            it.t().let { t ->
                when {
                    // This branch tests t rather than v, so Double 1.0 (t=0) still gives One.
                    i == 1 && t == 0 -> One
                    else -> Other
                }
            }
        }
    }),
    tl({
        // For whole numbers, 14 gives Other. For fractions, the last digit of t decides: 1.4 gives
        // Other and 1.5 gives One.
        it.ti().let { i ->
            it.tv().let { v ->
                it.t().let { t ->
                    when {
                        (v == 0 && (i in 1..3 || (i % 10 !in arrayOf(4, 6, 9)))) -> One
                        v == 0 || t % 10 in arrayOf(4, 6, 9) -> Other
                        else -> One
                    }
                }
            }
        }
    }),
    it({
        when {
            it.ti() == 1 &&
                    it.tv() == 0 -> One
            else -> Other
        }
    }),
    tr({
        when {
            it.ti() == 1 -> One
            else -> Other
        }
    }),
    pt({
        it.ti().let { i ->
            when {
                i in 0..1 -> One
                else -> Other
            }
        }
    }),
    nl({
        when {
            it.ti() == 1 &&
                    it.tv() == 0 -> One
            else -> Other
        }
    }),
    el({
        when {
            it.ti() == 1 &&
                    it.tv() == 0 -> One
            else -> Other
        }
    }),
    pl({
        it.ti().let { i ->
            it.tv().let { v ->
                when {
                    i == 1 && v == 0 -> One
                    // 22 gives Few, while 12 fails the 12..14 test and falls to Many.
                    v == 0 && (i % 10 in 2..4) && i % 100 !in 12..14 -> Few
                    v == 0 &&
                            (i != 1 && i % 10 in 0..1 || i % 10 in 5..9 || i % 100 in 12..14) -> Many
                    else -> Other
                }
            }
        }
    }),
    default({
        Default
    });

    // Negative input gives Default for every language, before the lambda runs.
    fun suffix(number: Number): SharkPluralType = when {
        number.toDouble() < 0 -> Default
        else -> logic(number)
    }
}

/**
 * 获取整数部分
 */
private val Number.n: Int
    get() {
        // Only Int, Long, Float and Double are read; any other Number type yields 0.
        // Float and Double truncate toward zero.
        return when (this) {
            is Int -> this
            is Long -> this.toInt()
            is Float -> this.toInt()
            is Double -> this.toInt()
            else -> 0
        }
    }

/**
 * 小数位数
 */
private fun Number.tv(): Int {
    val stringOfNumber = this.toString()
    val pointIndex = stringOfNumber.indexOf('.')
    return when (pointIndex < 0) {
        true -> 0
        else -> (stringOfNumber.count() - pointIndex - 1).n
    }
}

/**
 * n % 1 去掉后面是0的部分
 */
private fun Number.t(): Int {
    val stringOfNumber = this.toString()
    val pointIndex = stringOfNumber.indexOf('.')
    if (pointIndex < 0)
        return 0

    val count = stringOfNumber.count()
    var index = pointIndex
    // This walks past the fraction digits, stopping at any non-digit such as an exponent marker.
    while (index + 1 < count && stringOfNumber[index + 1].isDigit()) {
        index++
    }
    // This steps back over trailing zeros. For "2.0" it returns to the point, so there are no
    // digits to parse and the result is 0.
    while (stringOfNumber[index] == '0' && index > pointIndex) {
        index--
    }
    // 只保留最后9位，避免溢出
    return stringOfNumber.substring(pointIndex + 1, index + 1).toLongOrNull()?.rem(1_000_000_000)?.toInt() ?: 0
}

/**
 * 获取整数部分
 */
private fun Number.ti(): Int {
    return Math.abs(n)
}
