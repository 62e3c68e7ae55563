/*
 * Paging block for list responses: the page index, page count and total item count, bound to the
 * PageIndex, PageCount and TotalCount keys.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * API作为分页Data字段的通用类，一般用用List并且需要分页处理的数据
 */
public class ApiResultPageData implements IEBKData,Serializable,Cloneable{

    private static final long serialVersionUID = -6324823871461112955L;

    /**
	 * page index
	 */
	@Expose
	@SerializedName("PageIndex")
	public int PageIndex;
	
	@Expose
	@SerializedName("PageCount")
	public int PageCount;

	@Expose
	@SerializedName("TotalCount")
	public int TotalCount;

	/**
	 * Returns the raw PageCount value; the current PageIndex is not taken into account.
	 */
	public int getLeftPageCount() {
		return PageCount;
	}

	@Override
	public ApiResultPageData clone() throws CloneNotSupportedException {
		// Every field is an int, so the field-by-field copy from Object.clone gives a fully
		// independent copy.
		return (ApiResultPageData) super.clone();
	}
}
