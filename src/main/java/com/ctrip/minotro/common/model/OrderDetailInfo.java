/*
 * Holds one order's detail as decoded from a response, with helpers that turn the server's short
 * string codes into booleans. FormType letters drive isNew, isModify, isCancel, isDelay and
 * isValid, FormStatus drives isProcessed, and PaymentTerm drives isPrepay. Several getters repair
 * missing data in place: getInvoice, getHotelName and getRemarks write their defaults back into
 * the fields, so later direct field reads see them too.
 */
package com.ctrip.minotro.common.model;

import android.text.TextUtils;

import com.android.common.utils.NumberUtils;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.EbkConstantValues;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderDetailInfo implements Serializable {

	private static final long serialVersionUID = -2799987374841017441L;

	public static final String BALANCE_PERIOD_M = "M";
	public String Arrival;
	public String Arrivalearliest;
	public String Arrivallatest;
	public String AllNeedGuarantee;
	public String BalancePeriod;
	public String OrderID;
	public String FormID;
	public String FormType;
	public String FormStatus;
	public String FormDate;
	public String CutPaymentDate;
	public String GuaranteeOrderDescription;
	public String HotelName;
	public String Departure;
	public String ClientName;
	public String Remarks;
	public String RemarksWithHtml;
	public String PaymentTerm;
	public String PaymentTermCurrency;
	public String PaymentTermAmount;
	public String ConfirmedType;
	public String Confirmername;
	public String Confirmremarks;
	public String Bookingno;
	public String[] RoomPrice;
	public String RoomName;
	public String ReceiveType;
	public String StayDate;
	public String Quantity;
	public String GiftInfo;
	public String Persons;
	public String OtherInfo;
	public String RefOrderType;
	public String RefOrder;
	public String RefFormID;

	public boolean IsArrivalEarlyNeedPay;

	public boolean HasAddOptionals;

	public boolean IsMinotroOrder;

	public boolean IsShowMarks;

	public boolean CanChangeBookingNo;

	public boolean IncludeSC;
	public String IsHoldRoom;
	private boolean IsFreeSale;
	@Expose
	@SerializedName("AddOptional")
	public AddOptional addOptional;
	public String InfoDescription;
	public boolean IsVip;
	public boolean IsGuaranteed;
	/**
	 * 是不是大陆担保订单
	 */
	public boolean IsDomesticFGOrder;
	@Expose
	@SerializedName("Invoice")
	public Invoice invoice;

	public boolean IsUrgency;

	public String InfoDescriptionIntl;
	private String IsResend;

	/**
	 * True only for the exact string "T"; null or any other value reads as false.
	 */
	public boolean IsResend() {
		return "T".equals(IsResend);
	}

	public boolean isFreeSale() {
		return IsFreeSale;
	}

	public Invoice getInvoice() {
		if (invoice == null)
			invoice = new Invoice();
		return invoice;
	}

	public boolean isUrgency() {
		return IsUrgency;
	}

	/**
	 * Accepts "T" or any value NumberUtils.parseBoolean treats as true. OrderInfo.isHoldRoom uses
	 * "R" instead, so the two models do not share a hold-room code.
	 */
	public boolean isHoldRoom() {
		return StringUtils.isEquals(IsHoldRoom, "T") || NumberUtils.parseBoolean(IsHoldRoom);

	}

	/**
	 * A status counts as processed unless it equals the string form of one of the two unprocessed
	 * constants, so a null FormStatus reads as processed.
	 */
	public boolean isProcessed() {
		return !String.valueOf(EbkConstantValues.ORDER_STATUS_READE_UNPROCESSED).equals(FormStatus) && !String.valueOf(EbkConstantValues.ORDER_STATUS_UNPROCESSED).equals(FormStatus);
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

	/**
	 * Returns null, not an empty string, when ClientName is empty. A leading comma, as in ",A",
	 * makes the first entry an empty string.
	 */
	public String getFirstClientName() {
		String[] array = getClientNameArray();
		if (array != null && array.length > 0) {
			return array[0];
		} else {
			return null;
		}
	}

	/** 订单是否是有效订单，无效订单时其中包含的信息可能是无效的 */
	public boolean isValid() {
		// Form types "S" and "T" mark an invalid order; every other value, null included, counts
		// as valid.
		return !"S".equals(FormType) && !"T".equals(FormType);
	}

	/**
	 * Splits only on the ASCII comma, so "A,B" gives two names, while names separated by a
	 * full-width comma stay together as one entry.
	 */
	public String[] getClientNameArray() {
		return TextUtils.isEmpty(ClientName) ? null : ClientName.split(",");
	}

	public class DailyAmount {
		public String Date;
		public String Amount;
	}

	/**
	 * Inner class, so each Invoice is bound to an enclosing OrderDetailInfo instance.
	 */
	public class Invoice {
		public String Info;

		@Expose
		@SerializedName("DailyAmount")
		public List<DailyAmount> dailyAmount;

		/**
		 * An absent list yields a fresh empty list that is not stored, so items added to it are
		 * lost.
		 */
		public List<DailyAmount> getDailyAmount() {
			if (dailyAmount == null)
				return new ArrayList<>();
			return dailyAmount;
		}

	}

	public class AddOptional {
		public String[] OptionalItems;
		public String TotalCost;
	}

	public boolean isPrepay() {
		return "PP".equals(PaymentTerm);
	}

	public String getHotelName() {
		if (HotelName == null)
			HotelName = "";
		return HotelName;
	}

	public OrderDetailInfo() {

	}

	/**
	 * Both remark fields are passed through StringUtils.changeNull and stored back before the
	 * choice is made. The HTML version wins whenever it holds more than whitespace; otherwise the
	 * plain Remarks is returned.
	 */
	public String getRemarks() {
		Remarks = StringUtils.changeNull(Remarks);
		RemarksWithHtml = StringUtils.changeNull(RemarksWithHtml);

		if (!StringUtils.isNullOrWhiteSpace(RemarksWithHtml)) {
			return RemarksWithHtml;
		}
		return Remarks;
	}

	@Override
	public String toString() {
		return "OrderDetailInfo [allNeedGuarantee=" + AllNeedGuarantee + ", cutPaymentDate=" + CutPaymentDate + ", persons=" + Persons + ", stayDate=" + StayDate + ", paymentTermCurrency="
				+ PaymentTermCurrency + ", paymentTermAmount=" + PaymentTermAmount + ", balancePeriod=" + BalancePeriod + ", arrivalearliest=" + Arrivalearliest + ", arrivallatest=" + Arrivallatest
				+ ", remarks=" + Remarks + ", confirmedType=" + ConfirmedType + ", bookingno=" + Bookingno + ", confirmremarks=" + Confirmremarks + ", confirmername=" + Confirmername
				+ ", isMinotroOrder=" + IsMinotroOrder + ", refOrderType=" + RefOrderType + ", refOrder=" + RefOrder + ", refFormID=" + RefFormID + ", canChangeBookingNo=" + CanChangeBookingNo
				+ ", roomPrice=" + Arrays.toString(RoomPrice) + ", giftInfo=" + GiftInfo + ", hasAddOptionals=" + HasAddOptionals + ", addOptionalTotalCost=" + (addOptional == null ? null : addOptional.TotalCost) + ", addOptionalItems="
				+ Arrays.toString(addOptional == null ? null : addOptional.OptionalItems) + "]";
	}

}
