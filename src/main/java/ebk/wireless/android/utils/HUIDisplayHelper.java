/*
 * Converts dp to pixels by system density; adding 0.5 before truncating rounds positive results.
 */
package ebk.wireless.android.utils;

import android.content.res.Resources;

/**
 * dp 转 px，用系统的屏幕密度
 */
public class HUIDisplayHelper {

    private HUIDisplayHelper() {
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
