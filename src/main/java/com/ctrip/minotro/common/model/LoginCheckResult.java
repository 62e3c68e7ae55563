/*
 * Models the login check response: the server's Data payload sits beside the Rcode, Msg and Script
 * fields inherited from ApiResult. getErrorInfo compares data.LoginStatus with the status
 * constants to pick a localized fallback message, but a non-blank Msg from the server always wins
 * over that fallback. toString prints a few Data fields for logging and tolerates a null data.
 */
package com.ctrip.minotro.common.model;

import android.content.Context;

import com.android.common.utils.StringUtils;
import com.ebkMSK.app.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class LoginCheckResult extends ApiResult {

	private static final long serialVersionUID = -6119197028105791430L;

	/**
	 * Status codes are compared as strings against Data.LoginStatus. Only the failure codes have
	 * their own message in getErrorInfo, so LOGIN_STATUS_SUCCESS lands in the generic branch.
	 */
	public static final String LOGIN_STATUS_SUCCESS = "0";
	public static final String LOGIN_STATUS_FAIL_ACCOUNT_NOT_EXIST = "-1";
	public static final String LOGIN_STATUS_FAIL_WRONG_PASSWORD = "-2";
	public static final String LOGIN_STATUS_FAIL_WEAK_PASSWORD = "-16";
	public static final String LOGIN_STATUS_FAIL_PASSWORD_EXPIRED = "-17";
	public static final String LOGIN_STATUS_FAIL_NEED_FORCE_UPDATE = "-3";
	public static final String LOGIN_STATUS_FAIL_NEED_CAPTCHA4 = "-4";
	public static final String LOGIN_STATUS_FAIL_NEED_CAPTCHA6 = "-5";
	public static final String LOGIN_STATUS_FAIL_WRONG_CAPTCHA = "-8";
	public static final String LOGIN_STATUS_FAIL_ACCOUNT_LOCKED = "-99";
	public static final String LOGIN_STATUS_FAIL_FORBIDEN = "-100";

	@Expose
	@SerializedName("Data")
	public Data data;

	/**
	 * Under Gson's default naming these fields must keep the server's JSON key names. quNarCookie
	 * instead relies on its SerializedName to map from QCookie.
	 */
	public static class Data {
		public String Huid;
		public String Qhuid;
		public String CompanyType;
		public long HotelCompany;
		public String HotelName;
		public String LoginStatus;
		public int Star;
		public String LoginName;
		public String UserName;
		public String UK;
		public String Token;
		public String SToken;
		public int Country;
		public int City;
		public int Province;
		public String cookie;
		@SerializedName("QCookie")
		public Map<String, String> quNarCookie;
		public int MasterHotelId;
	}

	/**
	 * Returns null when context is null, because no string resource can be resolved without it.
	 * Otherwise each branch first returns Msg when it is not null or whitespace, and only a blank
	 * Msg falls through to the resource chosen by LoginStatus. Example: LoginStatus "-2" with Msg
	 * "  " yields R.string.login_error_password. An unrecognised code, or a null data, yields
	 * login_error_other.
	 */
	public String getErrorInfo(Context context) {
		if (context == null)
			return null;
		if (data == null) {
			return (!StringUtils.isNullOrWhiteSpace(Msg)) ? Msg : context.getString(R.string.login_error_other);
		}
		if (LOGIN_STATUS_FAIL_ACCOUNT_NOT_EXIST.equals(data.LoginStatus)) {
			return (!StringUtils.isNullOrWhiteSpace(Msg)) ? Msg : context.getString(R.string.login_error_account);
		} else if (LOGIN_STATUS_FAIL_WRONG_PASSWORD.equals(data.LoginStatus)) {
			return (!StringUtils.isNullOrWhiteSpace(Msg)) ? Msg : context.getString(R.string.login_error_password);
		} else if (LOGIN_STATUS_FAIL_WEAK_PASSWORD.equals(data.LoginStatus)) {
			return (!StringUtils.isNullOrWhiteSpace(Msg)) ? Msg : context.getString(R.string.login_error_password_weak);
		} else if (LOGIN_STATUS_FAIL_PASSWORD_EXPIRED.equals(data.LoginStatus)) {
			return (!StringUtils.isNullOrWhiteSpace(Msg)) ? Msg : context.getString(R.string.login_error_password_expired);
		} else if (LOGIN_STATUS_FAIL_NEED_FORCE_UPDATE.equals(data.LoginStatus)) {
			return (!StringUtils.isNullOrWhiteSpace(Msg)) ? Msg : context.getString(R.string.login_error_need_force_update);
		} else if (LOGIN_STATUS_FAIL_NEED_CAPTCHA4.equals(data.LoginStatus)) {
			return (!StringUtils.isNullOrWhiteSpace(Msg)) ? Msg : context.getString(R.string.login_error_need_captcha4);
		} else if (LOGIN_STATUS_FAIL_NEED_CAPTCHA6.equals(data.LoginStatus)) {
			return (!StringUtils.isNullOrWhiteSpace(Msg)) ? Msg : context.getString(R.string.login_error_need_captcha6);
		} else if (LOGIN_STATUS_FAIL_WRONG_CAPTCHA.equals(data.LoginStatus)) {
			return (!StringUtils.isNullOrWhiteSpace(Msg)) ? Msg : context.getString(R.string.login_error_wrong_captcha);
		} else if (LOGIN_STATUS_FAIL_ACCOUNT_LOCKED.equals(data.LoginStatus)) {
			return (!StringUtils.isNullOrWhiteSpace(Msg)) ? Msg : context.getString(R.string.login_error_account_locked);
		} else if (LOGIN_STATUS_FAIL_FORBIDEN.equals(data.LoginStatus)) {
			return (!StringUtils.isNullOrWhiteSpace(Msg)) ? Msg : context.getString(R.string.login_error_forbiden);
		} else {
			return (!StringUtils.isNullOrWhiteSpace(Msg)) ? Msg : context.getString(R.string.login_error_other);
		}
	}

	/**
	 * Each Data field prints as null when data is null, so this can be called on any response.
	 */
	@Override
	public String toString() {
		return "LoginCheckResult [loginStatus=" + (data == null ? null : data.LoginStatus) + ", hotelName=" + (data == null ? null : data.HotelName) + ", userName=" + (data == null ? null : data.UserName) + ", cookie=" + (data == null ? null : data.cookie) + ", rcode=" + Rcode + ", msg="
				+ Msg + ", script=" + Script + "]";
	}

}
