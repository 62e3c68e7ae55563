/*
 * Identifies one localized string by its app id, locale and key.
 */
package com.ctrip.ibu.localization.shark

import java.util.Arrays

data class SharkDescription(var appId: String, var locale: String, var key: String) {

    override fun toString(): String {
        return "key: $key, appId: $appId, locale: $locale"
    }

    /**
     * Equality compares hashes of key, appId and locale. The fields are var, so changing one
     * changes both.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is SharkDescription) {
            false
        } else other.hashCode() == hashCode()
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf(key, appId, locale))
    }
}
