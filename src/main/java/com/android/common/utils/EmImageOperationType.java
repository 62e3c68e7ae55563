/*
 * Lists image operations: crop, scale, keep original, or scale then crop.
 */
package com.android.common.utils;

public enum EmImageOperationType {
    /**
     * 裁剪
     */
    CUTIMG,
    /**
     * 缩放
     */
    SCALEIMG,
    /**
     * 原图
     */
    ORIGINALIMG,
    /**
     * 先缩放后裁剪
     */
    SCALEIMG_CUTIMG,
}
