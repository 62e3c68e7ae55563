// Stand-in for the push SDK's token store (ctrip.android.pushsdkv2.utils.StorageUtil), in SharedPreferences.
package ctrip.android.pushsdkv2.utils;

import android.content.Context;

public class StorageUtil {
    private static final String SP = "ctrip_push_sdk";

    public static String getPushToken(Context context) {
        if (context == null) return "";
        return context.getSharedPreferences(SP, Context.MODE_PRIVATE).getString("push_token", "");
    }

    public static void savePushToken(Context context, String token) {
        if (context != null) context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putString("push_token", token).apply();
    }
}
