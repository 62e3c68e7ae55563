/*
 * Process-wide holder for a locale, null until something assigns it.
 */
package com.ctrip.ibu.localization.cfg

import java.util.Locale

object ContextHolder {
    var locale: Locale? = null
}
