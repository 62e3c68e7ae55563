/*
 * A FileProvider whose authority is the app's package name followed by a fixed suffix.
 */
package com.android.common.app;

import android.content.Context;

import androidx.core.content.FileProvider;

import com.android.common.utils.StringUtils;

public class EbkFileProvider extends FileProvider {
    public static final String DEF_AUTHORITY = ".ebkFileProvider";

    /**
     * 获得authority
     */
    public static String getAuthority(Context context) {
        // With a null context an empty string is passed in place of the package name.
        return StringUtils.changeNullOrWhiteSpace(context != null ? context.getPackageName() : "") + DEF_AUTHORITY;
    }

}
