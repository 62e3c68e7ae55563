// Stand-in for the maker's string-decoding setup (ctrip.foundation.util.EncodeUtil): only records the settings
// the app passes at start-up. Its decoder is not provided: Decode refuses, as the app's hidden strings are not decoded.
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

    /** Refuses: the maker's decoding of the app's hidden values is not part of this build. */
    public static byte[] Decode(byte[] encoded) {
        throw new UnsupportedOperationException("hidden values are not decoded in this build");
    }
}
