/*
 * A promotion room record whose fields are marked for Gson. Equality and hashing use only HotelId,
 * BasicRoomTypeID and RoomID, so two records for the same hotel, basic room type and room match in
 * sets and maps whatever their other fields hold.
 */
package com.ctrip.minotro.common.model;

import com.android.common.utils.HashCodeHelper;
import com.google.gson.annotations.Expose;

/**
 * 销售促销相关 - 房型信息数据对象
 * 
 */
public class SalesPromotionRoom {

	@Expose
	public String PropertyValueInternalName;
	@Expose
	public String PropertyValueCode;
	@Expose
	public int PersonCount;
	@Expose
	public String Authority;
	@Expose
	public String ReferenceValue;
	@Expose
	public String ReferenceRate;
	@Expose
	public String SubjectID;
	@Expose
	public long BasicRoomTypeID;
	@Expose
	public long RoomID;
	@Expose
	public String Status;
	@Expose
	public String OperationGUID;
	@Expose
	public String Currency;
	@Expose
	public String Discount;
	@Expose
	public Object endDate;
	@Expose
	public int HotelId;
	@Expose
	public String TaskLog;
	@Expose
	public String TaskStatus;
	@Expose
	public String RoomName;
	@Expose
	public String startDate;
	@Expose
	public String EnglishRoomName;
	/**
	 * Marked not to serialize or deserialize, so under Expose filtering these two fields live only
	 * in memory and are never read from or written to JSON.
	 */
	@Expose(deserialize = false, serialize = false)
	public boolean isChecked;
	@Expose(deserialize = false, serialize = false)
	public String paymentType;
	@Expose
	public String HotelBelongTo;

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		// An exact class comparison, so an instance of a subclass never equals a plain
		// SalesPromotionRoom.
		if (getClass() != o.getClass())
			return false;
		try {
			return HotelId == ((SalesPromotionRoom) o).HotelId
					&& BasicRoomTypeID == ((SalesPromotionRoom) o).BasicRoomTypeID
					&& RoomID == ((SalesPromotionRoom) o).RoomID;
		} catch (Exception e) {
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, keeping the two consistent for
		// hash-based collections.
		return HashCodeHelper.getInstance().appendInt(HotelId)
				.appendLong(BasicRoomTypeID).appendLong(RoomID).getHashCode();
	}

}
