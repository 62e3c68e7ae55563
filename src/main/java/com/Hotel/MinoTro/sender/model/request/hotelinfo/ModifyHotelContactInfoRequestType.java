/*
 * Request to change a hotel's contact people. It holds a before value and an after value for each
 * of the booking, sales, finance and sales manager contacts. Every field is public and set by the
 * caller, because no constructor reads storage.
 */
package com.Hotel.MinoTro.sender.model.request.hotelinfo;

import com.Hotel.MinoTro.sender.model.entity.hotelinfo.HotelContactInfoDto;
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

import java.io.Serializable;

/**
 * 修改酒店联系人信息
 */
public class ModifyHotelContactInfoRequestType extends EbkBaseRequest implements Serializable{
	
	private static final long serialVersionUID = -4892820294513323045L;
	
	//旧的
	public HotelContactInfoDto bookingContactOldValue;
	public HotelContactInfoDto salesContactOldValue;
	public HotelContactInfoDto financeContactOldValue;
	public HotelContactInfoDto salesManagerContactOldValue;
	
	//新的
	public Integer hotelId;
	public String hotelName;
	public HotelContactInfoDto bookingContactNewValue;
	public HotelContactInfoDto salesContactNewValue;
	public HotelContactInfoDto financeContactNewValue;
	public HotelContactInfoDto salesManagerContactNewValue;
}
