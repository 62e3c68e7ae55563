// Stand-in for the maker's toast helper (ctrip.android.basebusiness.utils.CommonUtil): toasts on the main thread with the app context.
package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.widget.Toast;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class CommonUtil {
    private static Toast singleToast;

    private static void show(final CharSequence text, final int duration, final boolean single) {
        final Context c = FoundationContextHolder.getContext();
        if (c == null || text == null) return;
        ThreadUtils.runOnUiThread(() -> {
            if (single) {
                if (singleToast != null) singleToast.cancel();
                singleToast = Toast.makeText(c, text, duration);
                singleToast.show();
            } else {
                Toast.makeText(c, text, duration).show();
            }
        });
    }

    public static void showToast(CharSequence text) { show(text, Toast.LENGTH_SHORT, false); }
    /** Long toast. */
    public static void showMoreToast(CharSequence text) { show(text, Toast.LENGTH_LONG, false); }
    /** Replaces the previous single toast instead of queueing. */
    public static void showSingleToast(CharSequence text) { show(text, Toast.LENGTH_SHORT, true); }
}
