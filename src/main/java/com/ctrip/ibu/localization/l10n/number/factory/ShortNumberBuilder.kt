/*
 * Shortens large numbers by scaling them down by a power of ten and attaching a factor symbol.
 * ShortNumberFormatter picks the power and the symbol from localized data. An inner NumberBuilder
 * formats the scaled value, and a configured pattern joins the value and the symbol. Numbers with
 * no usable power are formatted in full.
 */
package com.ctrip.ibu.localization.l10n.number.factory

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import com.ctrip.ibu.localization.l10n.number.formatter.ShortNumberFormatter
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/**
 * 短文案格式化
 */
class ShortNumberBuilder : NumberContract<ShortNumberBuilder> {
    private val numberBuilder = NumberBuilder()

    override fun setMinimumFractionDigits(i: Int): ShortNumberBuilder {
        numberBuilder.setMinimumFractionDigits(i)
        return this
    }

    override fun setMaximumFractionDigits(i: Int): ShortNumberBuilder {
        numberBuilder.setMaximumFractionDigits(i)
        return this
    }

    override fun setGroupingUsed(z: Boolean): ShortNumberBuilder {
        numberBuilder.setGroupingUsed(z)
        return this
    }

    override fun setRoundingMode(roundingMode: RoundingMode?): ShortNumberBuilder {
        numberBuilder.setRoundingMode(roundingMode)
        return this
    }


    override fun formatNumber(number: Number?): Spanned {
        // A null number throws here. The sign is dropped only to find the magnitude, so negative
        // values keep their sign in the scaled output.
        val num = number!!.toDouble()
        val logn = log10(abs(num))
        val power = ShortNumberFormatter.getPowerOfTen(floor(logn).toInt())
        if (power <= 0) {
            return numberBuilder.formatNumber(number)
        }
        var formatString = numberBuilder.formatNumber(number)
        // Example: if getPowerOfTen returns 3 for 12345, the value 12.345 is formatted with the
        // configured fraction digits before the symbol is attached.
        val intStr = numberBuilder.formatNumber(num / 10.0.pow(power.toDouble())).toString()
        val suffix = ShortNumberFormatter.getFactorSymbol(power)
        val pattern = ShortNumberFormatter.getFormatPattern()
        if (!TextUtils.isEmpty(pattern)) {
            val result = String.format(pattern!!, intStr, suffix)
            formatString = SpannableString(result)
        }
        return formatString
    }
}
