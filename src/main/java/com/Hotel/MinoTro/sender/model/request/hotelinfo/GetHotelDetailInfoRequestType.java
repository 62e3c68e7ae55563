/*
 * Request for a hotel's detail information. It carries only the master hotel id, which is taken
 * from app storage when the constructor runs.
 */
package com.Hotel.MinoTro.sender.model.request.hotelinfo;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

import java.io.Serializable;

/**
 * 获取酒店详情信息
 */
public class GetHotelDetailInfoRequestType extends EbkBaseRequest implements Serializable{
	
	private static final long serialVersionUID = -9082705839926918292L;
	
	public final Integer masterHotelId;
	
	public GetHotelDetailInfoRequestType() {
		// Read once at construction into a final field, so a reused instance keeps the id it was
		// built with.
		masterHotelId = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
	}
}
