/*
 * Screen size lookup and density conversion helpers.
 */
package com.android.common.photo.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Utils {

    public static int[] getScreenWH(Context context) {
        int[] ret = new int[2];
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);
        ret[0] = metric.widthPixels;
        ret[1] = metric.heightPixels;
        return ret;
    }

    public static int dp2px(Context context, float dp) {
        // Adding halfSign before the int cast rounds half away from zero: 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5, and -3dp gives -5.
        return (int) ((double) dp * context.getResources().getDisplayMetrics().density + halfSign(dp));
    }

    private static float halfSign(float value) {
        return ((value >= 0.0F) ? 1 : -1) * 0.5F;
    }

    public static boolean isZero(float value) {
        // Treats values within 1e-6 of zero as zero, which absorbs float rounding.
        return (value >= -1.0E-006F) && (value <= 1.0E-006F);
    }

}
