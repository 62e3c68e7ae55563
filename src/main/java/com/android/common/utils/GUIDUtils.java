/*
 * Produces random UUID strings through java.util.UUID, in the usual hyphenated form.
 */
package com.android.common.utils;

import java.util.UUID;

/**
 * 全局唯一标识生成
 */
public class GUIDUtils {

    private GUIDUtils() {
    }

    /**
     * 生成一个随机 GUID，如 "3f2504e0-4f89-11d3-9a0c-0305e82c3301"
     */
    public static String guid() {
        return UUID.randomUUID().toString();
    }
}
