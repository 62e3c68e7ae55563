/*
 * A null-or-empty check for strings.
 */
package ctrip.android.view.slideviewlib.util;

/**
 * 字符串判断
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * null 或长度为 0
     */
    public static boolean emptyOrNull(String text) {
        return text == null || text.length() == 0;
    }
}
