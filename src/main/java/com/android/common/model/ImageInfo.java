/*
 * A serializable record of one image file's names, paths, creation time, description, id and
 * rotation; obtain creates one with only allPath set, leaving the other fields at their empty,
 * null or zero defaults.
 */
package com.android.common.model;

import java.io.Serializable;

public class ImageInfo implements Serializable {
	/**
	 * 文件名
	 */
	public String displayName = "";
	/**
	 * 文件夹名
	 */
	public String nickName = "";
	/**
	 * 图片的路径
	 */
	public String path;
	/**
	 * 缩略图路径
	 */
	public String thumbPath;
	/**
	 * 创建时间
	 */
	public String createTime;
	/**
	 * 描述
	 */
	public String desp = "";

	/**
	 * 缩率图id
	 */
	public int id;

	public String allPath;

	/**
	 * 旋转角度
	 */
	public int rotate;

	public static ImageInfo obtain(String allPath) {
		ImageInfo result = new ImageInfo();
		result.allPath = allPath;
		return result;
	}
}
