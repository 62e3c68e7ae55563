/*
 * A flat record of one settlement expense row, with nearly every value kept as the string
 * received. SettlementId is the only numeric field. getQuantity is the one place a value is
 * normalized, and it writes the result back into the field.
 */
package com.ctrip.minotro.common.model;

import com.android.common.utils.NumberUtils;

public class SettleDataExpense {
	// 合计资源
	public String OrderId;
	public String AccountReceivableID;
	public String RowNumber;
	/**
	 * Kept as a long, unlike the other identifiers, which stay as strings.
	 */
	public long SettlementId;
	public String ModifyQuantity;
	public String ModifyOperateDateTime;
	public String ModifyOperateEid;
	public String ModifyOperateType;
	public String ModifyOperateSubType;
	public String NewFGID;
	public String BookingCommissionAuditDate;
	public String BookingCommissionAuditOperator;
	public String BookingCommissionAuditRemark;
	public String BookingCommissionAuditStatus;
	public String BookingCommissionOperateType;
	public String BookingCommissionOperateSubType;
	public String BookingCommissionStatus;
	public String BServiceCommissionAuditDate;
	public String BServiceCommissionAuditOperator;
	public String BServiceCommissionAuditRemark;
	public String BServiceCommissionAuditStatus;
	public String CheckInType;
	public String ClientName;
	public String CollectionType;
	public String CommissionAmount;
	public String CommissionBatchId;
	public String CommissionStatus;
	public String CompanyId;
	public String CommissionType;
	public String Currency;
	public String HotelInfo;
	public String Guarantee;
	public String GuaranteeWay;
	public String GroupOrderClass;
	public String MerchantId;
	public String ETA;
	public String ETD;
	public String OrderDate;
	public String OrderDesc;
	public String PMSStatus;
	public String PriceAmount;
	public String CostAmount;
	public String ProductCode;
	public String Quantity;
	public String RealETD;
	public String Recheck;
	public String Room;
	public String RoomName;
	public String RoomNameEn;
	public String RoomNo;
	public String SettlementPrice;
	public String SettlementProviderId;
	public String StatementAuditDate;
	public String StatementAuditEid;
	public String StatementAuditStatus;
	public String StatementAuditType;
	public String StatementBatchId;
	public String StatementFinishDate;
	public String StatementMatchJobId;
	public String StatementMatchOperateDate;
	public String StatementMatchOperateResult;
	public String StatementMatchOperator;
	public String StatementMatchStatus;
	public String StatementStatus;
	public String TransBatchDateTime;
	public String IsRoomDelay;
	public String VendorChannelID;

	// 酒店签单及结算相关
	public String BookingConfirmClientName;
	public String BookingConfirmRoomName;
	public String BookingConfirmQuantity;
	public String BookingConfirmETA;
	public String BookingConfirmETD;
	public String BookingConfirmCommissionAmount;
	public String BookingConfirmCostAmount;
	public String BookingConfirmPriceAmount;
	public String BookingConfirmHtlConfirmNo;
	public String BookingConfirmRoomNo;
	public String BookingConfirmHalfDay;

	// 对应的订单是否担保
	public String AllNeedGuarantee;
	public String IsLadderDeduct;
	public String PaymentApplicationId;
	public String PaymentStatus;
	public String SettlementItemId;
	public String SettlementItemDesc;
	// 是否是钱包支付
	public String IsWalletPay;

	public String SourceId;

	/**
	 * 结算参数
	 */
	public String SettlementItemTableFlag;
	public String HtlConfirmNo;
	public String Remarks;
	public String exchangeRate;

	public String getQuantity() {
		// A null or empty quantity is stored back as "0", so later direct reads of Quantity also
		// see "0".
		if (Quantity == null || "".equals(Quantity) || Quantity.length() == 0) {
			Quantity = "0";
		}
		// 去掉小数末尾多余的零
		if (NumberUtils.isFloatPointNumber(Quantity)) {
			// The normalized text replaces the field, so calling again returns the same value and
			// later direct field reads see the trimmed form.
			Quantity = NumberUtils.redundanceZero(Quantity);
		}
		return Quantity;
	}
}
