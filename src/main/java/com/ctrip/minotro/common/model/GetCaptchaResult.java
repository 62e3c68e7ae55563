/*
 * Response for fetching a captcha: a Data block holding the image bytes and the captcha id.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 获取验证码
 */
public class GetCaptchaResult extends ApiResult{

	@Expose
	@SerializedName("Data")
	public Data data;
	
	public class Data {
		public byte[] CaptchaImage;
		
		public String CaptchaID;
	}
	
}
