/*
 * Extends the number settings contract with a chainable measurement-type setter.
 */
package com.ctrip.ibu.localization.l10n.number.factory

interface MeasurementContract<N : MeasurementContract<N>> : NumberContract<N> {
    fun setMeasurementType(s: String): N
}
