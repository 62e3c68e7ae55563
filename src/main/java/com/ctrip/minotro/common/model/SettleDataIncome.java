/*
 * A flat record of one settlement income row, with values held as received strings apart from the
 * long SettlementId. Two accessors normalize fields in place: isBasicPriceSettlementPrice and
 * getQuantity. Each writes a default back into its field, so reading the fields directly after
 * these calls gives the adjusted values.
 */
package com.ctrip.minotro.common.model;

import com.android.common.utils.NumberUtils;
import com.android.common.utils.StringUtils;

public class SettleDataIncome {
	// 合计资源
	public String AccountReceivableID;
	public String RowNumber;
	/**
	 * Numeric, unlike the other IDs in this record, which are strings.
	 */
	public long SettlementId;
	public String BookingAuditDate;
	public String BookingAuditOperator;
	public String BookingAuditRemark;
	public String BookingAuditStatus;
	public String BookingStateOperateType;
	public String BookingStateOperateSubType;
	public String BookingStatementStatus;
	public String BServiceAuditDate;
	public String BServiceAuditOperator;
	public String BServiceAuditRemark;
	public String BServiceAuditStatus;
	public String BeginDate;
	public String EndDate;
	public String ClientName;
	public String CollectionType;
	public String CommissionBatchId;
	public String CommissionStatus;
	public String DisablePay;
	public String Hotel; 
	public String IsACCNT;
	public String Eid;
	public String InvoiceType;
	public String Currency; // 酒店币种
	public String Exchange;
	public String MerchantId;
	public String OrderDate;
	public String OrderDesc;
	public String OrderId;
	public String OrderType; // 订单大类型
	public String OrderSubType; // 订单子类型
	public String CostType;
	/**
	 * Cost and Amount stay as strings; nothing here parses them or checks their currency.
	 */
	public String Cost; // 底价
	public String Amount; // 签单
	public String PayDate;
	public String PayMentType;
	public String PayType; // 卡款类型
	public String ProductCode;// 产品号
	public String Room; // 房型CODE
	public String RoomName; // 房型名称
	public String RoomNameEn;
	public String CompanyId;
	public String SettlementItemDesc;
	public String SettlementItemId;
	public String SettlementItemTableFlag;
	public String SettlementPrice;
	public String SettlementProviderId;
	public String SourceId;
	public String BalancePeriod;
	public String StatementStatus;
	public String StatementBatchId;
	public String StatementAuditDate;
	public String StatementAuditEid;
	public String StatementAuditStatus;
	public String StatementAuditType;
	public String StatementFinishDate;
	public String StatementMatchJobId;
	public String StatementMatchOperateDate;
	public String StatementMatchOperateResult;
	public String StatementMatchOperator;
	public String StatementMatchStatus;
	
	//酒店签单
	public String BookingConfirmAmount;
	public String BookingConfirmBeginDate;
	public String BookingConfirmClientName;
	public String BookingConfirmCost;
	public String BookingConfirmEndDate;
	public String BookingConfirmHalfDay;
	public String BookingConfirmHtlConfirmNo;
	public String BookingConfirmQuantity;
	public String BookingConfirmRoomName;
	public String BookingConfirmSettlementPrice;
	
	public String Uid;	//员工UID
	public String PaymentApplicationId;	//付款单号		
	public String SettlementPriceType;	//底价类型
	//其他
	public String PkgOrderID;
	
	public boolean isBasicPriceSettlementPrice(){
		// A null price type is replaced with "" in the field itself, so the field is non-null
		// after this call.
		if(SettlementPriceType == null){
			SettlementPriceType = "";
		}
		// Only the exact code "C" counts as a basic-price settlement; "" and any other code give
		// false.
		return StringUtils.isEquals(SettlementPriceType, "C");
	}
	
	public String getQuantity() {
		// Quantity is declared further down the class, which Java allows. A null or empty value
		// becomes "0" and is stored back.
		if (Quantity == null || "".equals(Quantity) || Quantity.length() == 0) {
			Quantity = "0";
		}
		// 去掉小数末尾多余的零
		if (NumberUtils.isFloatPointNumber(Quantity)) {
			Quantity = NumberUtils.redundanceZero(Quantity);
		}
		return Quantity;
	}
	
	/**
	 * Declared after the methods, but these are still ordinary instance fields filled the same way
	 * as the ones above.
	 */
	public String InvoiceGiftCardAmount; //礼品卡支付金额
	
	public String HtlConfirmNo;
	public String ReceiveStatus;
	public String RefundCost;
	public String PaymentGuaranteePoly;
	public String IsCorpOrder;
	public String IsOverSea;
	public String IsInterfaceHotel;
	public String IsPackageOrder;
	public String IsNewHotel;
	public String IsLadderDeduct;
	public String VendorChannelID;
	/**
	 * The backing field for getQuantity. It may hold null until that getter first runs.
	 */
	public String Quantity;
	public String Remark;
	
}
