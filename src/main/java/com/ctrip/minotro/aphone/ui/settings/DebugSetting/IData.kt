/*
 * Callback through which the adapter reports the long-pressed row to its host.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

interface IData {
    fun getCurrentItem(item: Map<String, String>)
}
