package com.ctrip.apm.lib.util;

/**
 * Text of stack traces.
 */
public class ThrowableUtil {

    /**
     * One "at ..." line per frame, as printed by Throwable; empty for no frames.
     */
    public static String getStackTraceString(StackTraceElement[] elements) {
        if (elements == null || elements.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : elements) {
            sb.append("\tat ").append(element).append('\n');
        }
        return sb.toString();
    }
}
