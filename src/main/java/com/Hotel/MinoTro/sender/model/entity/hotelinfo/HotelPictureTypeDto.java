/*
 * Groups the pictures of one category, such as a lobby or a room type, under that category's id
 * and name.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelinfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelPictureTypeDto implements Serializable {

    private static final long serialVersionUID = 795083167105160650L;

	/**
	 * 图片分类ID
	 */
	public Integer hotelPictureTypeId;
	/**
	 * 图片分类名称(大堂、餐厅等)
	 */
	public String hotelPictureTypeName;
	/**
	 * 房型ID(房型图片一起返回)
	 */
	public Integer basicRoomTypeId;
	/**
	 * 房型名称
	 */
	public String basicRoomTypeName;
	/**
	 * 相关照片列表
	 */
	public List<HotelPictureDto> hotelPictureList;

	/**
	 * Creates and keeps an empty list when none was set, so callers can iterate or add without a
	 * null check; reading the public field directly can still give null.
	 */
	public List<HotelPictureDto> getHotelPictureList(){
		if(hotelPictureList==null){
			hotelPictureList=new ArrayList<>();
		}
		return hotelPictureList;
	}
}
