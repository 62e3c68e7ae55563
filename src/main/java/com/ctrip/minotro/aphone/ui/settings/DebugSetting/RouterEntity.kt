/*
 * Holds six lists of RouterGroup, one per area, and exposes each through a read-only property
 * under a different name. As a data class, its equality, hashCode and copy use all six constructor
 * lists.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

data class RouterEntity(
    private val debug: List<RouterGroup>,
    private val login: List<RouterGroup>,
    private val crn: List<RouterGroup>,
    private val statistics: List<RouterGroup>,
    private val setting: List<RouterGroup>,
    private val homepage: List<RouterGroup>
) {
    val debugRouters: List<RouterGroup>
        get() {
            return debug
        }

    val loginRouters: List<RouterGroup>
        get() {
            return login
        }

    val crnRouters: List<RouterGroup>
        get() {
            return crn
        }

    val statisticsRouters: List<RouterGroup>
        get() {
            return statistics
        }


    val settingRouters: List<RouterGroup>
        get() {
            return setting
        }

    val homepageRouters: List<RouterGroup>
        get() {
            return homepage
        }
}
