/*
 * Formats a number followed or preceded by a measurement unit. Fraction, grouping and rounding
 * settings go to an inner NumberBuilder, and setMeasurementType stores a type string. formatNumber
 * resolves that string to an enum entry, fetches the unit text and a placeholder template from
 * Shark module "6002", and fills the template with the formatted number and the unit. Setters
 * return this so calls can be chained before formatNumber.
 */
package com.ctrip.ibu.localization.l10n.number.factory

import android.text.SpannableString
import android.text.Spanned
import com.ctrip.ibu.localization.Shark
import java.math.RoundingMode
import java.util.NoSuchElementException

class MeasurementBuilder : MeasurementContract<MeasurementBuilder> {
    /**
     * Holds all the number settings; formatNumber uses it to produce the digits before the unit is
     * added.
     */
    private val numberBuilder = NumberBuilder()
    /**
     * Defaults to empty, which matches NONE's type in fromType, so an unset type resolves to NONE
     * without logging an error.
     */
    private var measurementType = ""

    override fun setMinimumFractionDigits(i: Int): MeasurementBuilder {
        numberBuilder.setMinimumFractionDigits(i)
        return this
    }

    override fun setMaximumFractionDigits(i: Int): MeasurementBuilder {
        numberBuilder.setMaximumFractionDigits(i)
        return this
    }

    override fun setGroupingUsed(z: Boolean): MeasurementBuilder {
        numberBuilder.setGroupingUsed(z)
        return this
    }

    override fun setRoundingMode(roundingMode: RoundingMode?): MeasurementBuilder {
        numberBuilder.setRoundingMode(roundingMode)
        return this
    }

    override fun setMeasurementType(s: String): MeasurementBuilder {
        this.measurementType = s
        return this
    }

    override fun formatNumber(number: Number?): Spanned {
        val numberString = numberBuilder.formatNumber(number)
        val mse = MeasurementSharkEnum.fromType(measurementType)
        // The unit text and its template come from the same entry; the template key is the unit
        // key with ".template" appended.
        val unitString = Shark.formatForApp(
            "6002", mse.sharkKey
        )
        val unitTemplateString = Shark.formatForApp(
            "6002", mse.toTemplateSharkKey()
        )

        // Example: the template "NUMBER_SPACE_UNIT" becomes "%1$s %2$s", so number "12.5" and unit
        // "km" give "12.5 km". The positional indexes let a template place the unit before the
        // number.
        val s = String.format(replacePlaceholders(unitTemplateString), numberString, unitString)
        return SpannableString(s)
    }

    private fun replacePlaceholders(template: String): String {
        return template.replace("NUMBER", "%1\$s")
            .replace("UNIT", "%2\$s")
            .replace("SPACE", " ")
            .replace("_", "")
    }

    enum class MeasurementSharkEnum(val sharkKey: String, val type: String) {
        NONE("key.measurement.type.error", ""),
        CELSIUS("key.temperature.celsius.symbol", "CELSIUS"),
        FAHRENHEIT("key.temperature.fahrenheit.symbol", "FAHRENHEIT"),
        KILOMETER("key.units.metric.distance", "KILOMETER"),
        METER("key.units.metric.distance.meter", "METER"),
        SQUAREMETER("key.units.metric.area", "SQUAREMETER"),
        KILOGRAM("key.units.metric.weight.kilogram", "KILOGRAM"),
        MILE("key.units.imperial.distance", "MILE"),
        FEET("key.units.imperial.distance.feet", "FEET"),
        SQUAREFEET("key.units.imperial.area", "SQUAREFEET"),
        POUND("key.units.imperial.weight.pound", "POUND"),
        PERCENT("key.units.percent", "PERCENT"),
        CENTIMETER("key.units.metric.distance.centimeter", "CENTIMETER"),
        INCH("key.units.imperial.distance.inch", "INCH");

        fun toTemplateSharkKey(): String {
            return "$sharkKey.template"
        }

        companion object {
            fun fromType(type: String): MeasurementSharkEnum {
                return try {
                    // first throws NoSuchElementException when no entry's type equals the
                    // argument. The catch logs it and returns NONE, so formatting still goes ahead
                    // with the error key.
                    values().first { it.type == type }
                } catch (e: NoSuchElementException) {
                    Shark.config.logIntercepter.logError("ibu.l10n.get.measurement.type.mismatch", e)
                    NONE
                }
            }
        }
    }
}
