/*
 * Standalone room-type model with the same counting and bed logic as RoomTypeInfo, plus
 * HotelBelongTo. It also owns the status and bed-token constants that RoomTypeInfo and
 * RoomStatusInfo compare against. Counts are clamped at zero by the getters. The comma-separated
 * bed strings are split on demand and scanned for whole tokens, and a full RoomStatus overrides
 * the bed scan.
 */
package com.ctrip.minotro.common.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Room 信息 (RoomList)
 * 
 */
public class RoomTypeInfo1 {

	/**
	 * RoomStatus codes; isFull and isLimit compare against the full and limit values, and UNDO is
	 * the extra code the RoomStatus field documents here.
	 */
	public static final String ROOM_STATUS_NOT_MODIFY = "UNDO";
	public static final String ROOM_STATUS_NOT_FULL = "G";
	public static final String ROOM_STATUS_FULL = "N";
	public static final String ROOM_STATUS_LIMIT = "L";
	/**
	 * Whole tokens matched against the items of bedStatus; the isKingSizeF and isTwinBedF scans
	 * here use only the F tokens.
	 */
	public static final String BED_STATUS_KINGSIZET = "KingSizeT";
	public static final String BED_STATUS_KINGSIZEF = "KingSizeF";
	public static final String BED_STATUS_TWINBEDT = "TwinBedT";
	public static final String BED_STATUS_TWINBEDF = "TwinBedF";
	/**
	 * Tokens found in bedStatusProp; RoomStatusInfo's overrides test only the two "T" forms.
	 */
	public static final String BED_STATUS_PROP_HAS_KINGSIZET = "HasKingSizeT";
	public static final String BED_STATUS_PROP_HAS_KINGSIZEF = "HasKingSizeF";
	public static final String BED_STATUS_PROP_HAS_TWINBEDT = "HasTwinBedT";
	public static final String BED_STATUS_PROP_HAS_TWINBEDF = "HasTwinBedF";

	/** hotel=酒店ID */
	public String Hotel;
	/** HotelName=酒店名称 */
	public String HotelName;
	/** 此字段为空时，无此项 N海外 Y国内 G海内外 */
	public String HotelBelongTo;
	/** room=房型ID */
	public String Room;
	/** roomClass=标准房=Std，MeetingRoom=会议室 */
	public String RoomClass;
	/** roomName=房型名称 */
	public String RoomName;
	/** RoomInternalName =基础房名+规则 */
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
	 * 房间状态：N=满房 , G=不满房 , L=限制 , UNDO=未修改
	 */
	public String RoomStatus;
	/** isBuyoutRoom是否代售房型(T/F) */
	public String IsBuyoutRoom;
	/** basicRoomTypeName基础房名称 */
	public String BasicRoomTypeName;
	/** 规则内部名称必填 */
	public String RateCodeInternalName;
	/**
	 * 床的类型,多个床型以逗号分隔，如： KingSizeF：大床无法超卖 TwinBedF：标准双床无法超卖
	 * KingSizeT：大床可超卖 TwinBedT：标准双床可超卖
	 */
	@Expose
	@SerializedName("BedStatus")
	private String bedStatus;
	/**
	 * 房间的床是否有大床或双床，返回字符串,用逗号分隔：HasKingSizeF：有大床不可超卖 HasKingSizeT
	 * :有大床，可超卖 HasTwinBedF：有标准双床不可以超卖 HasTwinBedT：有标准双床可以超卖
	 */
	@Expose
	@SerializedName("BedStatusProp")
	private String bedStatusProp;
	/** contractRooms=售卖间数 */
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
		// Clamps a negative stored value to 0. In this class ContractRooms carries no Gson
		// annotations, unlike in RoomTypeInfo.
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
		// Contracted rooms minus rooms already taken (total minus able), floored at 0. For
		// example, contract 6, total 10 and able 7 give 6 - 3 = 3, while contract 1, total 10 and
		// able 4 give 1 - 6 = -5, which returns 0.
		final int result = getContractRooms() - (getTotalRooms() - getAbleRooms());
		return result < 0 ? 0 : result;
	}
	
	/**
	 * 床的类型
	 * 
	 * @return 床型数组
	 */
	public String[] getBedStatus() {
		// Null or "" gives null, not an empty array. Any other value is split on plain commas
		// without trimming spaces.
		if (TextUtils.isEmpty(bedStatus)) {
			return null;
		}
		return bedStatus.split(",");
	}
	
	public String[] getBedStatusProp() {
		// The same null-for-empty rule applies; callers must check for null before iterating.
		if (TextUtils.isEmpty(bedStatusProp)) {
			return null;
		}
		return bedStatusProp.split(",");
	}
	
	public boolean isFull() {
		// ROOM_STATUS_FULL is the receiver, so a null RoomStatus simply yields false.
		return ROOM_STATUS_FULL.equals(RoomStatus);
	}
	
	public boolean isLimit() {
		// True only for the limit code; UNDO and the not-full code both give false here and in
		// isFull.
		return ROOM_STATUS_LIMIT.equals(RoomStatus);
	}
	/**
	 * @return 是否满房
	 */
	public boolean isKingSizeF() {
		// Full status short-circuits to true before any bed token is read.
		if (isFull()) {
			return true;
		}
		// Testing the raw string first avoids iterating the null that getBedStatus returns for
		// empty input.
		if (TextUtils.isEmpty(bedStatus)) {
			return false;
		}
		final String[] cloned = getBedStatus();
		for (String item : cloned) {
			if (BED_STATUS_KINGSIZEF.equals(item)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return 是否满房
	 */
	public boolean isTwinBedF() {
		// Twin-bed counterpart of isKingSizeF: full status wins, empty input gives false,
		// otherwise the split tokens are scanned for BED_STATUS_TWINBEDF.
		if (isFull()) {
			return true;
		}
		if (TextUtils.isEmpty(bedStatus)) {
			return false;
		}
		final String[] cloned = getBedStatus();
		for (String item : cloned) {
			if (BED_STATUS_TWINBEDF.equals(item)) {
				return true;
			}
		}
		return false;
	}

	public boolean hasTwinBed() {
		// Only the exact string "T" is true; "F", null and any other value give false.
		return "T".equals(HasTwinBed);
	}
	
	public boolean hasKingBed() {
		return "T".equals(HasKingBed);
	}
	
	@Override
	public String toString() {
		// Prints raw field values, including unclamped counts. The output starts with the same
		// "RoomTypeInfo [" label as the other class and omits HotelBelongTo.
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
