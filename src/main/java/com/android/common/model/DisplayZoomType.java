/*
 * Three constants, NONE, MAX_W and MAX_H, held as DisplayZoomSize's zoom type.
 */
package com.android.common.model;

/**
 * 表示图片显示缩放类型
 * 
 */
public enum DisplayZoomType {

	NONE,

	MAX_W,

	MAX_H

}
