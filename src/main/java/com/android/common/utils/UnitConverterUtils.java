/*
 * Converts between dp or sp and px using the context's display metrics, or the system metrics when
 * context is null. Each result adds 0.5 before the int cast, which rounds positive values.
 */
package com.android.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 尺寸单位换算：dp、sp 与 px 之间
 */
public class UnitConverterUtils {

    private UnitConverterUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 根据手机的分辨率从 dp 的单位转成为 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        // Example: 10.3dp at density 2.75 is 28.325, plus 0.5 is 28.825, cast to 28.
        return (int) (dpValue * metrics(context).density + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px 的单位转成为 dp（四舍五入）
     */
    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / metrics(context).density + 0.5f);
    }

    /**
     * sp 转 px（四舍五入）
     */
    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * metrics(context).scaledDensity + 0.5f);
    }
}
