/*
 * Response envelope whose Data payload has type D, inheriting the result code fields and checks
 * from ApiResult.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;

/**
 * API作为data字段的通用类
 * @param <D>    data字段的类型
 */
public class ApiResultData<D> extends ApiResult  {

	private static final long serialVersionUID = 7409160219241702931L;

	@Expose
	@SerializedName("Data")
	public D data;

	@Override
	public ApiResultData clone() {
		ApiResultData result = null;
		try {
			// If the parent clone throws, the exception is logged and null is returned, so callers
			// must handle a null copy.
			result = (ApiResultData) super.clone();
		} catch (Exception e) {
			Logger.d(e);
		}
		return result;
	}

}
