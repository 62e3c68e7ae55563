/*
 * Holds the account check response: a nested Data with the auth string, user id and non-user flag,
 * plus a server code.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *  账户校验
 */
public class Auth {
	
	@Expose
	@SerializedName("Data")
	public Data data;
	
	public String ServerCode;
	
	/**
	 * 权限串
	 * @return
	 */
	public String getAuth() {
		// Gives an empty string when either data or its auth field is null, so callers never get
		// null.
		return data == null ? "" : 
				data.auth == null ? "" : data.auth;
	}
	
	public class Data {
		@Expose
	    @SerializedName("Auth")
		public String auth;
		
		public String UserID;
		public boolean IsNonUser;
	}
}
