/*
 * Rejects repeat clicks that arrive within one second of the last accepted click, using one static
 * timestamp shared by every caller.
 */
package ctrip.android.view.slideviewlib.util;

/**
 * 处理快速点击时间间隔的工具类
 */

public class FastClickUtil {
    private static long mLastClickTime;
    private static long timeInterval = 1000;

    /**
     * @return true的情况表示快速连续点击，需要拦截一下不予响应
     */
    public static boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // 当前点击时间和上次点击时间的时间差
        if (currentTimeMillis - mLastClickTime > timeInterval) {
            mLastClickTime = currentTimeMillis;
            return false;
        }
        return true;
    }
}
