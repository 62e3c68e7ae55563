/*
 * Looks up localized strings through Shark for one of two channel ids and returns a fallback when
 * the lookup gives null or an empty string. The fallback is either the given string or a string
 * resource read through FEbkBaseApplicationImpl.mContext, which must be set before those overloads
 * are called.
 */
package com.android.app.helper;

import com.android.common.app.FEbkBaseApplicationImpl;
import com.android.common.utils.StringUtils;
import com.ctrip.ibu.localization.Shark;

public class EbkSharkHelper {
    public static final String nativeChannelId = "5109017";
    public static final String commonChannelId = "5109";

    public static String getNativeString(String key, String backup) {
        // Null and empty results both count as missing, so a key whose value is empty still yields
        // the backup.
        String value = Shark.formatForApp(nativeChannelId, key);
        if (StringUtils.isEmptyOrNull(value)) {
            return backup;
        } else {
            return value;
        }
    }

    public static String getNativeString(String key, int backupResId) {
        String value = Shark.formatForApp(nativeChannelId, key);
        if (StringUtils.isEmptyOrNull(value)) {
            return FEbkBaseApplicationImpl.mContext.getString(backupResId);
        } else {
            return value;
        }
    }

    public static String getCommonString(String key, String backup) {
        String value = Shark.formatForApp(commonChannelId, key);
        if (StringUtils.isEmptyOrNull(value)) {
            return backup;
        } else {
            return value;
        }
    }

    public static String getCommonString(String key, int backupResId) {
        String value = Shark.formatForApp(commonChannelId, key);
        if (StringUtils.isEmptyOrNull(value)) {
            return FEbkBaseApplicationImpl.mContext.getString(backupResId);
        } else {
            return value;
        }
    }
}
