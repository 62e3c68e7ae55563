// Stand-in for the maker's string-decoding setup (ctrip.foundation.util.EncodeUtil): only records the settings
// the app passes at start-up. Its decoder (Decode) is deliberately not provided: hidden strings are not decoded.
package ctrip.foundation.util;

import android.content.Context;

public class EncodeUtil {
    private static volatile boolean flag;
    private static volatile Context context;

    public static void setInfo(boolean value, Context ctx) {
        flag = value;
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static boolean getInfoFlag() {
        return flag;
    }
}
