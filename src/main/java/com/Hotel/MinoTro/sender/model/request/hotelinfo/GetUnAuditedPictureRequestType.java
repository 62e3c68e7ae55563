/*
 * Request to list pictures that have not yet been audited. It carries only the master hotel id,
 * which is read from app storage at construction.
 */
package com.Hotel.MinoTro.sender.model.request.hotelinfo;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

import java.io.Serializable;

/**
 * 查看未审核图片
 * 
 */
public class GetUnAuditedPictureRequestType extends EbkBaseRequest implements
		Serializable {

	private static final long serialVersionUID = 6606185086354558610L;

	public final Integer masterHotelId;

	public GetUnAuditedPictureRequestType() {
		masterHotelId = Storage
				.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
	}
}
