/*
 * Describes one module permission entry as decoded from JSON. Two entries are equal when they are
 * of exactly the same class and their ModuleName strings match. hashCode hashes only ModuleName,
 * which keeps hashed collections consistent with equals. clone makes a shallow copy through
 * ObjectCloneable, which lets ObjectCloneable.cloneList copy permission lists.
 */
package com.ctrip.minotro.common.model;

import com.android.common.utils.HashCodeHelper;
import com.android.common.utils.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

public class Permission extends ObjectCloneable implements Serializable {

	private static final long serialVersionUID = 1677357418254557387L;

	/**
	 * 模块
	 */
	@Expose
	@SerializedName("ModuleName")
	public String ModuleName;
	/**
	 * 权限
	 */
	@Expose
	@SerializedName("ModuleValue")
	public boolean ModuleValue;
	/**
	 * 名称
	 */
	@Expose
	@SerializedName("Title")
	public String Title;
	/**
	 * 图标
	 */
	@Expose
	@SerializedName("IconUrl")
	public String IconUrl;
	/**
	 * 是否需要更新
	 */
	@Expose
	@SerializedName("HasUpdate")
	public boolean HasUpdate;

	@Expose
	@SerializedName("UrlSchema")
	public String UrlSchema;

	@Expose
	@SerializedName("Score")
	public int score;

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;

		if (getClass() != o.getClass()) {
			return false;
		}

		return StringUtils.isEquals(((Permission) o).ModuleName, ModuleName);
	}

	@Override
	public int hashCode() {
		return HashCodeHelper.getInstance().appendObj(ModuleName).hashCode();
	}

	/**
	 * Narrows the return type to Permission. If super.clone throws, the exception is logged and
	 * null is returned.
	 */
	@Override
	public Permission clone() {
		Permission permission = null;
		try {
			permission = (Permission) super.clone();
		} catch (CloneNotSupportedException e) {
			Logger.d(e);
		}
		return permission;
	}
}
