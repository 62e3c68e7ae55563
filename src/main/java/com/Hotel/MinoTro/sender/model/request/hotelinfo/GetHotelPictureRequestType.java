/*
 * Request for hotel pictures. The master hotel id is filled in from storage when the object is
 * built, and the picture type and category filters are left for the caller to set.
 */
package com.Hotel.MinoTro.sender.model.request.hotelinfo;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

import java.io.Serializable;

/**
 * 获取酒店图片
 */
public class GetHotelPictureRequestType extends EbkBaseRequest implements Serializable {
	private static final long serialVersionUID = 2362252855908349782L;
	
	public final Integer masterHotelId;
	/**
	 * Stays null until the caller assigns it, as does cateType.
	 */
	public  Integer hotelPictureTypeId;
	public  String cateType;
	
	public GetHotelPictureRequestType(){
		masterHotelId = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
	}
}
