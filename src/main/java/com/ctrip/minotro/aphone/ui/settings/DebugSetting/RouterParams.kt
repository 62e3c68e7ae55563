/*
 * A route parameter: its key, type name, and whether it is required.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

data class RouterParams(
    val key: String,
    val type: String,
    val required: Boolean,
)
