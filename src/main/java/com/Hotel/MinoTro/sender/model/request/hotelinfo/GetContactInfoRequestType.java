/*
 * Request for a hotel department's contact person. It carries a department id, which may be null,
 * and the master hotel id that is read from app storage when the object is built.
 */
package com.Hotel.MinoTro.sender.model.request.hotelinfo;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;

import java.io.Serializable;

/**
 * 获得预订或销售的联系人
 */
public class GetContactInfoRequestType extends EbkBaseRequest implements Serializable{

	private static final long serialVersionUID = -6762934969439639010L;

	public Integer departmentId;//（联系人部门编号）
	public final Integer masterhotelid;
			
	public GetContactInfoRequestType() {
		// Passes null, so a request built with no arguments has a null departmentId.
		this(null);
	}
	
	public GetContactInfoRequestType(Integer departmentId) {
		this.departmentId = departmentId;
		// The master hotel id is read once and kept in a final field, so an instance keeps the id
		// that was stored when it was built.
		masterhotelid =com.ctrip.minotro.common.storage.Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
	}
}
