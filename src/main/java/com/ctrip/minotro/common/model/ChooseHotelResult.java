/*
 * Response for the hotel selection call: the envelope fields from ApiResult plus a Data block with
 * the hotel name, supplier code, owning merchant, master hotel id, and country, province and city
 * ids.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *  酒店选择
 */
public class ChooseHotelResult extends ApiResult {

	private static final long serialVersionUID = 4521453678320884190L;
	
	@Expose
	@SerializedName("Data")
	public Data data;
	
	public class Data {
		/** 酒店名称 */
		public String HotelName;
		
		/** 供应商编码 */
		public String Hotel;
		
		/** 所属商家 */
		public String HotelBelongToName;
		
		/** 供应商id */
		public int masterHotelId;
		
		/** 国家id */
		public int Country;
		
		/** 省份id */
		public int province;
		
		/** 城市id */
		public int city;
	}
	
}
