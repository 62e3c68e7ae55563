package com.android.common.model;

import java.io.Serializable;

/**
 * 图片库用途
 */
public enum GalleryImageUseType implements Serializable {

	/**
	 * 查看图片
	 */
	PREVIEW,

	/**
	 * 多选
	 */
	SELECTOR_MULTI,

}
