/*
 * Converts between dp and px by multiplying or dividing by the screen density and rounding to an
 * int.
 */
package com.android.common.hui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp 与 px 换算；不带 Context 的方法用系统的屏幕密度
 */
public class HUIDisplayHelper {

    private HUIDisplayHelper() {
    }

    private static DisplayMetrics systemMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds half up for non-negative values, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * systemMetrics().density + 0.5f);
    }

    public static int pxToDp(int px) {
        return (int) (px / systemMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        DisplayMetrics dm = context != null ? context.getResources().getDisplayMetrics() : systemMetrics();
        return (int) (dp * dm.density + 0.5f);
    }
}
