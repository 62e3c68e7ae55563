/*
 * Request for a hotel's contact information, keyed by a hotel id that the caller passes in rather
 * than one read from storage.
 */
package com.Hotel.MinoTro.sender.model.request.hotelinfo;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

import java.io.Serializable;

/**
 * 获取酒店联系人信息
 * 
 */
public class GetHotelContactInfoRequestType extends EbkBaseRequest implements
		Serializable {

	private static final long serialVersionUID = -447078599660457502L;
	/**
	 * Final and only set by the constructor, so the id cannot change after construction.
	 */
	public final Integer hotelId;

	public GetHotelContactInfoRequestType(Integer hotelId) {
		this.hotelId = hotelId;
	}
}
