package ctrip.android.imkit.dependent;

import android.content.Context;

/**
 * <p>
 * 跳转原生H5工具类
 */
public class ChatH5Util {

    /**
     * 跳转H5页面
     *
     * @param context 上下文对象
     * @param Url     跳转的地址
     * @param title   标题
     */
    public static boolean openUrl(Context context, String Url, String title) {
        // Always returns false and opens nothing, whatever the arguments.
        return false;
    }

    /**
     * 原生UI打开H5协议
     *
     * @param context    上下文对象
     * @param url        URL地址
     * @param title      页面标题
     * @param needLocate 是否定位权限
     */
    public static boolean openUrl(Context context, String url, String title, boolean needLocate) {
        // Same as the three-argument form: always returns false, and needLocate has no effect.
        return false;
    }
}
