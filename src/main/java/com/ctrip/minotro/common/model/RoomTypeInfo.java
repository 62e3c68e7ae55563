/*
 * Holds one room type as fields filled from the server response and derives counts, bed flags and
 * full or limited state from them. The three room counts are clamped to zero or more by their
 * getters, and getAbleContractRooms combines those clamped values. Both bed strings are
 * comma-separated lists, split on demand by getBedStatus and getBedStatusProp; isKingSizeF and
 * isTwinBedF scan the first, and subclasses may scan the second. Status and bed tokens are
 * compared against constants declared on RoomTypeInfo1.
 */
package com.ctrip.minotro.common.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Room 信息 (RoomList)
 * 
 */
public class RoomTypeInfo {

	/** hotel=酒店ID */
	public String Hotel;
	/** HotelName=酒店名称 */
	public String HotelName;
	/** room=房型ID */
	public String Room;
	/** roomClass=标准房=Std，MeetingRoom=会议室 */
	public String RoomClass;
	/** roomName=房型名称 */
	public String RoomName;
	/** RoomInternalName =基础房型名+规则 */
	public String RoomInternalName;
	/** RoomEName=英文房名 */
	public String RoomEName;
	/** currency=货币 */
	public String Currency;
	/** 原始价格 。 RoomListPrice 当 TaxRate 不为 0 时，RoomListPrice包括税率 */
	public String RoomListPrice;
	/** areaRange=面积范围 */
	public String AreaRange;
	/** floorRange=楼层范围 */
	public String FloorRange;
	/** person=人数 */
	public String Person;
	/** addBedFee=加床费用 */
	public String AddBedFee;
	/** 房间数量，整数 */
	public String RoomQuantity;
	/** description=描述 */
	public String Description;
	/** hasBroadnet=是否有宽带（Y/N） */
	public String HasBroadnet;
	/** broadnetFee宽带费用 */
	public String BroadnetFee;
	/**
	 * HasKingSizeT=有大床房 , T/F
	 */
	private String HasKingBed;
	/**
	 * HasTwinBedT=有双床房, T/F
	 */
	private String HasTwinBed;
	/** defRecommend程序使用的房型性质 */
	public String DefRecommend;
	/**
	 * 房间状态：N=满房 , G=不满房 , L=限制
	 */
	public String RoomStatus;
	/** isBuyoutRoom是否代售房型(T/F) */
	public String IsBuyoutRoom;
	/** basicRoomTypeName基础房名称 */
	public String BasicRoomTypeName;
	/** 规则内部名称必填 */
	public String RateCodeInternalName;
	/**
	 * 床的类型,多个床型以逗号分隔
	 */
	@Expose
	@SerializedName("BedStatus")
	private String bedStatus;
	/**
	 * 房间的床是否有大床或双床，返回字符串,用逗号分隔
	 */
	@Expose
	@SerializedName("BedStatusProp")
	private String bedStatusProp;
	/** contractRooms=售卖间数 */
	@Expose
	@SerializedName("ContractRoom")
	private int ContractRooms;
	/** ableRooms=可住间数 */
	private int AbleRooms;
	/** 生效日期 */
	public String EffectDate;
	/**
	 * 格式化后的生效日期
	 */
	public String EffectDateFormat;
	/** totalRooms=总间数 */
	private int TotalRooms;

	/**
	 * @return 售卖间数
	 */
	public int getContractRooms() {
		// Negative stored values read as 0, so -1 becomes 0; the same clamp is used for total and
		// able rooms below.
		return Math.max(0, ContractRooms);
	}
	
	/**
	 * @return 总间数
	 */
	public int getTotalRooms() {
		return Math.max(0, TotalRooms);
	}
	
	/**
	 * @return 可住间数
	 */
	public int getAbleRooms() {
		return Math.max(0, AbleRooms);
	}

	/**
	 * @return 可售卖间数
	 */
	public int getAbleContractRooms() {
		// Rooms already taken are total minus able, and that is subtracted from contracted rooms.
		// For example, contract 10, total 8 and able 5 give 10 - 3 = 7. Contract 2, total 8 and
		// able 3 give 2 - 5 = -3, which is returned as 0.
		final int result = getContractRooms() - (getTotalRooms() - getAbleRooms());
		return result < 0 ? 0 : result;
	}
	
	/**
	 * 床的类型
	 * 
	 * @return 床型数组
	 */
	public String[] getBedStatus() {
		// Returns null rather than an empty array when the field is null or "", so every caller
		// must null-check first. A fresh array is built on each call.
		if (TextUtils.isEmpty(bedStatus)) {
			return null;
		}
		// String.split drops trailing empty tokens, so "KingSizeF," yields one element, but a
		// leading comma yields an empty first element.
		return bedStatus.split(",");
	}
	
	public String[] getBedStatusProp() {
		// Same null-for-empty rule as getBedStatus; RoomStatusInfo relies on it before looping.
		if (TextUtils.isEmpty(bedStatusProp)) {
			return null;
		}
		return bedStatusProp.split(",");
	}
	
	public boolean isFull() {
		// A null RoomStatus compares false, so a missing status counts as neither full nor
		// limited.
		return RoomTypeInfo1.ROOM_STATUS_FULL.equals(RoomStatus);
	}
	
	public boolean isLimit() {
		return RoomTypeInfo1.ROOM_STATUS_LIMIT.equals(RoomStatus);
	}
	/**
	 * @return 是否满房
	 */
	public boolean isKingSizeF() {
		// A full room reports true whatever the bed list says.
		if (isFull()) {
			return true;
		}
		// The raw string is tested before splitting because getBedStatus would return null here
		// and the loop would throw.
		if (TextUtils.isEmpty(bedStatus)) {
			return false;
		}
		final String[] cloned = getBedStatus();
		for (String item : cloned) {
			if (RoomTypeInfo1.BED_STATUS_KINGSIZEF.equals(item)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return 是否满房
	 */
	public boolean isTwinBedF() {
		// The same order as isKingSizeF: full status wins, then the empty string short-circuits,
		// then the tokens are scanned for the twin-bed F marker.
		if (isFull()) {
			return true;
		}
		if (TextUtils.isEmpty(bedStatus)) {
			return false;
		}
		final String[] cloned = getBedStatus();
		for (String item : cloned) {
			if (RoomTypeInfo1.BED_STATUS_TWINBEDF.equals(item)) {
				return true;
			}
		}
		return false;
	}

	public boolean hasTwinBed() {
		// Only an exact "T" counts; RoomStatusInfo overrides this to read the bed property list
		// instead.
		return "T".equals(HasTwinBed);
	}
	
	public boolean hasKingBed() {
		return "T".equals(HasKingBed);
	}
	
	@Override
	public String toString() {
		// Prints the raw fields, so negative counts and the unsplit bed strings appear as stored,
		// not as the getters return them.
		return "RoomTypeInfo [hotel=" + Hotel + ", hotelName=" + HotelName
				+ ", room=" + Room + ", roomClass=" + RoomClass + ", roomName="
				+ RoomName + ", roomInternalName=" + RoomInternalName
				+ ", roomEName=" + RoomEName + ", currency=" + Currency
				+ ", roomListPrice=" + RoomListPrice + ", areaRange="
				+ AreaRange + ", floorRange=" + FloorRange + ", person="
				+ Person + ", addBedFee=" + AddBedFee + ", roomQuantity="
				+ RoomQuantity + ", description=" + Description
				+ ", hasBroadnet=" + HasBroadnet + ", broadnetFee="
				+ BroadnetFee + ", hasKingBed=" + HasKingBed + ", hasTwinBed="
				+ HasTwinBed + ", defRecommend=" + DefRecommend
				+ ", roomStatus=" + RoomStatus + ", isBuyoutRoom="
				+ IsBuyoutRoom + ", basicRoomTypeName=" + BasicRoomTypeName
				+ ", rateCodeInternalName=" + RateCodeInternalName
				+ ", bedStatus=" + bedStatus + ", contractRooms="
				+ ContractRooms + ", ableRooms="
				+ AbleRooms + ", effectDate=" + EffectDate
				+ ", effectDateFormat=" + EffectDateFormat + ", bedStatusProp="
				+ bedStatusProp + ", totalRooms=" + TotalRooms + "]";
	}
}
