/*
 * Describes the outcome of a site-info update: which data form was used, which update check
 * applies, and whether both the state step and the check step have completed. The two factories
 * build results that are already complete for the timestamp and hash-code checks.
 */
package com.ctrip.ibu.localization.site

class SiteInfoUpdateResult {
    var stateUpdated = false
    var checkUpdated = false

    var siteInfoType = SiteInfoType.INIT
    var updateCheckType = UpdateCheckType.NO_CHECK

    /**
     * True only once both flags are set; a new instance starts with both false.
     */
    val isReady: Boolean
        get() = stateUpdated && checkUpdated

    enum class SiteInfoType {
        INIT, JSON, MODEL
    }

    enum class UpdateCheckType {
        NO_CHECK,           //无需检查
        APP_VERSION,
        TIMESTAMP,          //时间戳检查
        HASHCODE
    }

    companion object {
        /**
         * Both flags are set to true, so the result is ready at once with INIT data and a
         * TIMESTAMP check.
         */
        fun createTimestampResult(): SiteInfoUpdateResult {
            val result = SiteInfoUpdateResult()
            result.updateCheckType = SiteInfoUpdateResult.UpdateCheckType.TIMESTAMP
            result.siteInfoType = SiteInfoUpdateResult.SiteInfoType.INIT
            result.stateUpdated = true
            result.checkUpdated = true
            return result
        }

        fun createHashCodeResult(): SiteInfoUpdateResult {
            val result = SiteInfoUpdateResult()
            result.updateCheckType = UpdateCheckType.HASHCODE
            result.siteInfoType = SiteInfoType.INIT
            result.stateUpdated = true
            result.checkUpdated = true
            return result
        }
    }
}
