/*
 * Base response envelope for the API: a result code string plus a message and a script, with
 * predicates that compare the code against the four code constants declared here. Subclasses add a
 * typed Data payload, and callers check isSuccess or one of the expiry checks before reading it.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * API 公共字段
 */
public class ApiResult extends ObjectCloneable implements IEBKData, Serializable, Cloneable{

	private static final long serialVersionUID = 284403783300220738L;
	
	/**
	 * -99：token过期
	 */
	public static final String RCODE_TOKEN_EXPIRED = "-99";
	
	/**
	 * -100：Ukey过期
	 */
	public static final String RCODE_UK_EXPIRED = "-100";
	
	public static final String RCODE_SUCCESS = "0";
	
	public static final String RCODE_SESSION_EXPIRED = "100";
	
	@Expose
	@SerializedName("Rcode")
	public String Rcode;
	
	@Expose
	public String Msg;
	
	@Expose
	public String Script;
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public boolean isSuccess() {
		// Comparing from the constant side means a null Rcode gives false instead of throwing. The
		// three expiry checks below follow the same rule.
		return RCODE_SUCCESS.equals(Rcode);
	}
	
	/** 
	 * 登录失效或者账号在别处登陆, 需要重启登录
	 *@return boolean
	 */
	public boolean isSessionExpired() {
		return RCODE_SESSION_EXPIRED.equals(Rcode);
	}
	
	public boolean isTokenExpired() {
		return RCODE_TOKEN_EXPIRED.equals(Rcode);
	}
	
	public boolean isUKExpired() {
		return RCODE_UK_EXPIRED.equals(Rcode);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb
			.append("ApiResult [")
			.append("rcode=").append(Rcode)
			.append(", msg=").append(Msg)
			.append(", script=").append(Script)
			.append("]")
		;
		return sb.toString();
	}
	
	
}
