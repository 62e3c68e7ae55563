/*
 * Request to change a hotel's basic information. The master hotel id comes from storage at
 * construction. The caller fills each editable field as a pair holding the new value and the old
 * value, and the hotel name goes in on its own.
 */
package com.Hotel.MinoTro.sender.model.request.hotelinfo;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

import java.io.Serializable;

/**
 * 修改酒店基本信息
 */
public class ModifyHotelBasicInfoRequestType extends EbkBaseRequest implements Serializable{
	
	private static final long serialVersionUID = -8676758724509557000L;
	
	public final Integer masterHotelId;
	/**
	 * Unlike the fields below, the hotel name is sent without an old value to pair with it.
	 */
	public String hotelName;
	public String hotelNameEnNewValue;
	public String hotelNameEnOldValue;
	public String nearbyStreetNewValue;
	public String nearbyStreetOldValue;
	public String hotelAddressNewValue;
	public String hotelAddressOldValue;
	
	public ModifyHotelBasicInfoRequestType() {
		masterHotelId = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
	}
}
