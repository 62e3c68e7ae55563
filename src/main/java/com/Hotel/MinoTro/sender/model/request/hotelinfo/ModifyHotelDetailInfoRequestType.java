/*
 * Request to change a hotel's detail information. The master hotel id is read from storage when
 * the object is built. The telephone, opening date, renovation date, room count, description and
 * the two fax numbers are each sent as a string pair of the new value and the old value, filled in
 * by the caller.
 */
package com.Hotel.MinoTro.sender.model.request.hotelinfo;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

import java.io.Serializable;

/**
 * 修改酒店详情信息
 */
public class ModifyHotelDetailInfoRequestType extends EbkBaseRequest implements Serializable{
	
	private static final long serialVersionUID = 4982190263446927529L;
	
	public final Integer masterHotelId;
	public String hotelName;
	public String hotelTelephoneNewValue;
	public String hotelTelephoneOldValue;
	public String openDateNewValue;
	public String openDateOldValue;
	public String fitmentDateNewValue;
	public String fitmentDateOldValue;
	/**
	 * Room totals are sent as strings like the other fields, so the caller must format any number
	 * before it assigns one.
	 */
	public String totalRoomsNewValue;
	public String totalRoomsOldValue;
	public String hotelDescriptionNewValue;
	public String hotelDescriptionOldValue;
	public String saleFaxNewValue;
	public String saleFaxOldValue;
	public String businessFaxNewValue;
	public String businessFaxOldValue;
	
	public ModifyHotelDetailInfoRequestType() {
		masterHotelId = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
	}
}
