/*
 * One route entry read from JSON: path, target class name, optional description, parameters.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

data class RouterGroup(
    val group: String,
    val path: String,
    val description: String?,
    val className: String,
    val type: String,
    val mark: Int,
    val params: List<RouterParams>,
)
