/*
 * Extends the room-type model with a room's sale state: whether it is linked, locked, closable, on
 * request, and its sale and quantity types. It replaces the inherited twin and king checks, which
 * read single T/F flags, with scans of the comma-separated bed property list.
 */
package com.ctrip.minotro.common.model;

import java.util.Arrays;

/**
 * Room 信息
 * 
 */
public class RoomStatusInfo extends RoomTypeInfo {
	/** 房型售卖状态：非超卖(N) */
	public static final String ROOM_QUANTITY_TYPE_NONE = "None";
	/** 房型售卖状态：售空(S) */
	public static final String ROOM_QUANTITY_TYPE_BUY_OUT = "Buyout";
	/** 房型售卖状态：超卖房间(C) */
	public static final String ROOM_QUANTITY_TYPE_HOLD = "Hold";

	/** 代售房型(B) */
	public static final String BUYOUT_TYPE_B = "B";
	/** 包销房型(D) */
	public static final String BUYOUT_TYPE_D = "D";

	/** 是不是关联房型 */
	public boolean IsCPR;
	/** 关联房型房态是否锁定 */
	public boolean IsAssociateRoom;
	/** 是否可关房*/
	private String IsCanClose;
	/** 代售、包销售房型标识 B是代售 D是包销 */
	public String BuyoutType;
	/** 售卖类型 N = "None", S = "Buyout", C = "Hold" */
	public String RoomQuantityType;
	/** 是否Onrequest房型  True 代表修改了也不会生效的房型 False  代表修改生效的房型*/
	public boolean IsOnRequest;

	/**
	 * 是否可关房
	 * 
	 * @return
	 */
	public boolean getIsCanClose() {
		// Only the exact text "Y" counts as closable, so null, "" or lowercase "y" all give false.
		return "Y".equals(IsCanClose);
	}
	
	@Override
	public boolean hasTwinBed() {
		// The getter yields null for a null or empty string, and the loop below would throw on
		// null. It also splits afresh on each call, which is why it is called twice.
		if (getBedStatusProp() == null) {
			return false;
		}
		final String[] cloned = getBedStatusProp();
		for (String item : cloned) {
			// Tokens are compared whole and untrimmed, so "HasKingSizeT, HasTwinBedT" splits into
			// a second token " HasTwinBedT" that does not match.
			if (RoomTypeInfo1.BED_STATUS_PROP_HAS_TWINBEDT.equals(item)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasKingBed() {
		if (getBedStatusProp() == null) {
			return false;
		}
		final String[] cloned = getBedStatusProp();
		for (String item : cloned) {
			if (RoomTypeInfo1.BED_STATUS_PROP_HAS_KINGSIZET.equals(item)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		// Unlike the parent's toString, this goes through the getters, so room counts show clamped
		// at zero and bed lists show as split arrays (or "null").
		return "RoomStatusInfo [isCPR=" + IsCPR + ", room=" + Room
				+ ", roomName=" + RoomName + ", roomStatus=" + RoomStatus
				+ ", bedStatus=" + Arrays.toString(getBedStatus()) + ", contractRooms="
				+ getContractRooms() + ", ableRooms="
				+ getAbleRooms() + ", effectDate=" + EffectDate
				+ ", effectDateFormat=" + EffectDateFormat + ", bedStatusProp="
				+ Arrays.toString(getBedStatusProp()) + ", totalRooms=" + getTotalRooms()
				+ "]";
	}
}
