/*
 * Holds one order row from an order list, with helpers that read the server's codes and build an
 * OrderDetailEntity from the row. Arrival and Departure are "yyyy-MM-dd" strings: getArrival,
 * getDeparture and getDaysNumber parse them through TimeUtils and fall back to the raw text or to
 * StayDate. ButtonList carries OrderActionType ordinals, which hasActionType checks. Unlike in
 * OrderDetailInfo, getFirstClientName never returns null, and getClientNameArray also splits on a
 * full-width comma.
 */
package com.ctrip.minotro.common.model;

import android.content.Context;
import android.text.TextUtils;

import com.Hotel.MinoTro.sender.model.entity.order.OrderActionType;
import com.Hotel.MinoTro.sender.model.entity.order.OrderDetailEntity;
import com.android.common.utils.NumberUtils;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.EbkConstantValues;
import com.android.common.utils.time.TimeUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderInfo implements Serializable {

	private static final long serialVersionUID = -4616860034200960724L;

	public long FormID;
	public String FormName;
	public String FormType;
	public String FormStatus;
	public long Hotel;
	public String HotelName;
	public String HotelEName;
	public String OrderID;
	public String RefOrderID;
	public String Remarks;
	public String Arrival;
	public String Departure;
	public long Room;
	public String RoomName;
	public String RoomEName;
	public String PaymentTerm;// PP=预付
	public String ClientName;
	public String IsHoldRoom;// R=保留房
	public int IsGuaranteed;// 1客户选择担保
	private String IsResend; // T=有重发标记
	public int Quantity;
	public int StayDate;
	public String Arrivalway;
	public String ReceiveType;
	public String OtherInfo;
	public boolean IsUrgency;
	/**
	 * Holds integers that are matched against OrderActionType ordinals, so reordering that enum
	 * changes which buttons an order reports.
	 */
	public List<Integer> ButtonList;
	public String OrderDate;
	public BigDecimal PaymentTermAmount;
	public String BookingNo;
	public String Tel;
	public String TelCaptcha;
	public boolean IsGroupOrder;// 団体客判断
	public String ConfirmRemarks;
	public String FormDate;
	public boolean IsFreeSale;// 免担保标识

	public String PaymentTermCurrency;// 订单结算币种

	public String Amount;// 订单金额

	public String Confirmername;

	public String OrderSource; // 订单来源

	public boolean IsCreditOrder; // 是否是信用住订单

	public String GiftInfo;// 礼品信息

	public boolean IsResend() {
		return "T".equals(IsResend);
	}

	/**
	 * False for a null action or a null or empty ButtonList. Otherwise the action's ordinal is
	 * boxed and looked up with contains.
	 */
	public boolean hasActionType(OrderActionType actionType) {
		return actionType != null && ButtonList != null && !ButtonList.isEmpty() && ButtonList.contains(actionType.ordinal());
	}

	public boolean isPrepay() {
		return "PP".equals(PaymentTerm);
	}

	public boolean isUrgency() {
		return IsUrgency;
	}

	public boolean isHoldRoom() {
		// Only the exact value "R" marks a held room here, while OrderDetailInfo also accepts "T".
		return StringUtils.isEquals(IsHoldRoom, "R");
	}

	public boolean isWap() {
		return "wap".equals(ReceiveType);
	}

	/** 订单是否是有效订单，无效订单时其中包含的信息可能是无效的 */
	public boolean isValid() {
		return !"S".equals(FormType) && !"T".equals(FormType);
	}

	public boolean isCancel() {
		return "C".equals(FormType);
	}

	public boolean isModify() {
		return "M".equals(FormType);
	}

	public boolean isNew() {
		return "N".equals(FormType);
	}

	public boolean isDelay() {
		return "D".equals(FormType);
	}

	public boolean isProcessed() {
		return !String.valueOf(EbkConstantValues.ORDER_STATUS_READE_UNPROCESSED).equals(FormStatus) && !String.valueOf(EbkConstantValues.ORDER_STATUS_UNPROCESSED).equals(FormStatus);
	}

	/**
	 * Starts from an empty string and keeps it when there are no names, so callers never get null.
	 */
	public String getFirstClientName() {
		String[] array = getClientNameArray();
		String firstClient = "";
		if (array != null && array.length > 0) {
			firstClient = array[0];
		}
		return firstClient == null ? "" : firstClient;
	}

	public String[] getClientNameArray() {
		if (TextUtils.isEmpty(ClientName))
			return null;

		// A full-width comma anywhere means the whole string is split on that character alone, so
		// "A，B,C" gives "A" and "B,C".
		if (ClientName.contains("，")) {
			return ClientName.split("，");
		} else {
			return ClientName.split(",");
		}
	}

	/**
	 * With isHasInOut false, the raw Arrival text is returned. Otherwise a positive parsed time is
	 * formatted by TimeUtils.toCustomDateMD. A non-positive time, or an empty formatted result,
	 * falls back to the raw text.
	 */
	public String getArrival(Context context, boolean isHasInOut) {
		if (!isHasInOut)
			return Arrival;

		long times = TimeUtils.toMilliseconds(Arrival, "yyyy-MM-dd");
		if (times <= 0)
			return Arrival;
		String result = TimeUtils.toCustomDateMD(context, times, false, false, false);
		if (!TextUtils.isEmpty(result)) {
			return result;
		} else {
			return Arrival;
		}

	}

	/**
	 * Same fallback rules as getArrival, applied to Departure.
	 */
	public String getDeparture(Context context, boolean isHasInOut) {
		if (!isHasInOut)
			return Departure;

		long times = TimeUtils.toMilliseconds(Departure, "yyyy-MM-dd");
		if (times <= 0)
			return Departure;
		String result = TimeUtils.toCustomDateMD(context, times, false, false, false);
		if (!TextUtils.isEmpty(result)) {
			return result;
		} else {
			return Departure;
		}

	}

	/**
	 * A positive StayDate wins; otherwise the day count is derived from the two parsed dates.
	 */
	public int getDaysNumber() {
		if (StayDate > 0)
			return StayDate;

		long arrivalTime = TimeUtils.toMilliseconds(Arrival, "yyyy-MM-dd");
		long departureTime = TimeUtils.toMilliseconds(Departure, "yyyy-MM-dd");
		// Divides the millisecond gap by 86,400,000 and truncates, so a gap of 172,800,000 gives 2
		// and a gap of 90,000,000 gives 1. A negative gap is then clamped to 0.
		long result = (departureTime - arrivalTime) / (1000 * 60 * 60 * 24);
		result = result < 0 ? 0 : result;
		return (int) result;
	}

	public boolean isFreeSale() {
		return IsFreeSale;
	}

	// 获取订单详情实体
	public OrderDetailEntity createOrderDetailEntity() {
		OrderDetailEntity entity = new OrderDetailEntity();
		entity.formID = FormID;
		entity.orderID = OrderID;
		entity.orderType = FormType;
		// FormStatus holds a numeric string here, which is converted with NumberUtils.parseInt.
		entity.orderStatus = NumberUtils.parseInt(FormStatus);
		entity.isHoldRoom = isHoldRoom();
		entity.isCreditOrder = IsCreditOrder;
		// Only the value 1 counts as guaranteed; any other number maps to false.
		entity.isGuaranteed = IsGuaranteed == 1;
		entity.isFreeSale = isFreeSale();
		entity.isUrgent = isUrgency();
		entity.hotelID = Hotel;
		entity.hotelEnName = HotelEName;
		entity.hotelEnName = HotelEName;
		entity.roomName = RoomName;
		entity.roomEnName = RoomEName;
		entity.quantity = String.valueOf(Quantity);
		entity.isPP = isPrepay();
		entity.paymentTerm = PaymentTerm;
		entity.clientName = ClientName;
		entity.arrival = Arrival;
		entity.departure = Departure;
		return entity;
	}

	@Override
	public String toString() {
		return "OrderInfo [formID=" + FormID + ", formDate=" + FormDate + ", formType=" + FormType + ", refOrderID=" + RefOrderID + ", formStatus=" + FormStatus + ", hotel=" + Hotel + ", orderID="
				+ OrderID + ", orderDate=" + OrderDate + ", arrival=" + Arrival + ", departure=" + Departure + ", arrivalway=" + Arrivalway + ", room=" + Room + ", roomName=" + RoomName
				+ ", roomEName=" + RoomEName + ", paymentTerm=" + PaymentTerm + ", clientName=" + ClientName + ", isHoldRoom=" + IsHoldRoom + ", isGuaranteed=" + IsGuaranteed + ", isResend="
				+ IsResend + ", quantity=" + Quantity + ", HotelName=" + HotelName + ", hotelEName=" + HotelEName + ", otherInfo=" + OtherInfo + ", receiveType=" + ReceiveType + ", remarks="
				+ Remarks + "]";
	}

}
