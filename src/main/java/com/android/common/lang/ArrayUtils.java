/*
 * Linear equals-based search over object arrays. A null array behaves like an empty one and gives
 * -1.
 */
package com.android.common.lang;

/**
 * 数组工具
 */
public class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * 第一个与 value 相等（equals，null 与 null 相等）的元素下标，没有时为 -1
     */
    public static <T> int indexOf(T[] array, T value) {
        if (array == null) return -1;
        for (int i = 0; i < array.length; i++) {
            // equals is called on value, never on the element, so null elements are handled
            // safely.
            if (value == null ? array[i] == null : value.equals(array[i])) return i;
        }
        return -1;
    }
}
