/*
 * Request to save a department contact. It wraps the department info that the caller passes in,
 * and adds the master hotel id read from app storage at construction.
 */
package com.Hotel.MinoTro.sender.model.request.hotelinfo;

import com.Hotel.MinoTro.sender.model.entity.hotelinfo.HotelDepartmentInfo;
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;

import java.io.Serializable;

/**
 * 保存预订或销售的联系人
 */
public class SaveContactInfoRequestType extends EbkBaseRequest implements Serializable{

	private static final long serialVersionUID = 5141443178954858466L;
	
	public final Integer masterhotelid;
	public HotelDepartmentInfo departmentInfo;
	
	public SaveContactInfoRequestType(HotelDepartmentInfo departmentInfo) {
		this.departmentInfo = departmentInfo;
		// Read after departmentInfo is assigned. The id is final, so each instance keeps the hotel
		// that was stored when it was built.
		masterhotelid = com.ctrip.minotro.common.storage.Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
	}
}
