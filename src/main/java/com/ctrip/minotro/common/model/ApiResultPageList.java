package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * API作为分页Data字段的通用类，一般用用List并且需要分页处理的数据
 * @param <T>    分页的Data对象
 */
public class ApiResultPageList<T extends ApiResultPageData> extends ApiResult implements Cloneable{

	@Expose
	@SerializedName("Data")
	public T data;

	/**
	 * 返回当前页索引
	 *@return int
	 */
	@Deprecated
	public int getCurrPageIndex() {
		if(data == null) {
			return 0;
		} else {
			return data.PageIndex;
		}
	}

	/**
	 * 是否是第一页
	 *@return boolean
	 */
	public boolean isFirstPage() {
		if(data == null) {
			return false;
		} else {
			// Index 0 or 1 counts as the first page, but a missing data block never does.
			return data.PageIndex <= 1;
		}
	}

	/**
	 * 返回页数
	 *@return int
	 */
	@Deprecated
	private int getPageCount() {
		if(data == null) {
			return 0;
		} else {
			return data.PageCount;
		}
	}

	/**
	 * 剩余页数
	 *@return int
	 */
	public int getLeftPageCount() {
		if(data == null) {
			return 0;
		} else {
			return data.PageCount;
		}
	}
	
	/**
	 * 获取项目总个数
	 */

	public int getTotalCount() {
		if(data == null) {
			return 0;
		} else {
			return data.TotalCount;
		}
	}
	/**
	 * 是否加载完毕
	 * <p>仅仅适用于（PageCount参数正常返回的情况）
	 *@return boolean
	 */
	public boolean isLoadFinish() {
		if(data == null) {
			return false;
		} else {
			// True on the last page. For example, PageIndex 1 with PageCount 1 or 0 gives true, and
			// PageIndex 2 of 3 gives false; index 0 counts as the first page.
			return getPageCount() <= Math.max(data.PageIndex, 1);
		}
	}

	/**
	 * 是否加载完毕
	 * @param list
	 *@return boolean
	 */
	public boolean isLoadFinish(List<?> list) {
		if(data == null) {
			return false;
		} else {
			// Uses a fixed page size of 20 together with the server's current index.
			return isLoadFinish(getCurrPageIndex(), 20, list);
		}
	}


	public boolean isLoadFinish(int currpage, int pagesize, List<?> list) {
		if(data == null) {
			return false;
		} else {
			// On the first page the list must hold every item: 20 items against TotalCount 45 is
			// not finished. An empty list counts as finished whatever the total.
			if (getCurrPageIndex() <= 1) {
				if (list == null || list.isEmpty()) {
					return true;
				}
				return list.size() >= getTotalCount();
			}
			int size = list == null || list.isEmpty() ? 0 : list.size();
			// Items on earlier pages plus this page's size. For example, page 3 with size 20 and 5
			// items gives 45, which finishes when TotalCount is 45 or less.
			return (currpage - 1) * pagesize + size >= getTotalCount();
		}
	}

	/**
	 * 是否加载完毕
	 * <p>仅仅适用于（PageCount参数混乱&PageSize参数混乱的情况，适用于先请求已返回数据列表，再分页返回数据列表的情况）
	 * @param list0	 先请求到的数据列表（data0）
	 * @param list1  分页的数据列表（data1）
	 *@return boolean
	 */
	public boolean isLoadFinish(List<?> list0, List<?> list1) {
		if(data == null) {
			return false;
		} else {
			int size0 = list0 == null ? 0 : list0.size();
			int size1 = list1 == null || list1.isEmpty() ? 0 : list1.size();
			// Requires an exact match: a combined size above or below TotalCount both count as not
			// finished.
			return size0 + size1 == data.TotalCount;
		}
	}

	/**
	 * 是否加载完毕(仅仅适用于一些无分页、分页数据错乱的情况下，判断数据是否已经加载完毕)
	 * @param list 目标数据
	 * @return boolean
	 */
	public boolean isLoadFinish2(List<?> list) {
		if(data == null) {
			return false;
		} else {
            int size = list == null || list.isEmpty() ? 0 : list.size();
			return size == data.TotalCount;
		}
	}


	@Override
	public ApiResultPageList clone() throws CloneNotSupportedException {
        ApiResultPageList obj = (ApiResultPageList) super.clone();
        // The page block is cloned as well, so the copy does not share it; a null data stays null.
        obj.data = data == null ? null : data.clone();
		return obj;
	}
}
