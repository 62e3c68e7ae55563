/*
 * Response carrying a hotel's location: address and name, plus longitude and latitude as doubles,
 * which read 0.0 when not set.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 获取供应商经纬度信息
 */
public class GetHotelGeoResult extends ApiResult{

	@Expose
	@SerializedName("Data")
	public Data data;
	
	public static class Data {
		public String HotelAddress;
		
		public double Lon;
		
		public String HotelName;
		
		public double Lat;
	}
	
}
