package com.ctrip.ibu.localization.shark

import android.util.Log
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsage
import com.ctrip.ibu.localization.shark.usage.UsageDataSet
import com.ctrip.ibu.localization.shark.util.SharkTrace

internal object SharkTraceUtil : SharkCore.ISharkCoreObserver {
    private const val TAG = "[Shark]"

    /**
     * A null value logs a warning and reports empty content with appId, locale, key and source.
     * Non-null values may be recorded as usage, depending on Shark.config.trackingEnabled.
     */
    override fun onKeyResolved(value: String?, sharkDescription: SharkDescription, source: String) {
        if (value == null) {
            Log.w(TAG, "Get Invalid Shark Value: $sharkDescription")
            SharkTrace.reportEmptyContent(sharkDescription.appId, sharkDescription.locale, sharkDescription.key, source)
        } else if (!Shark.config.trackingEnabled) {
            UsageDataSet.getInstance().addUsage(SharkUsage(sharkDescription.appId, sharkDescription.key, sharkDescription.locale))
        }
    }
}
