/*
 * Response for one hotel commission batch's detail. A Data block holds the page index and count,
 * batch and hotel ids, commission, adjustment, paid and unpaid amounts, rate, currency, payment
 * status, and a list of SettleDataExpense rows read from the SettleData key. The outer getData
 * lazily stores an empty Data, so the page helpers never see null; an empty response reads as
 * PageIndex 0 and PageCount 0. Most inner string getters store an empty string in place of null.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetHotelCommissionBatchDetailResult extends ApiResult {

	@Expose
	@SerializedName("Data")
	private Data data;

	public Data getData() {
		// The data field is private, so this getter is the only read path. It never returns null
		// because a missing Data is created and stored.
		if(data == null)
			data = new Data();
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}
	
	/**
	 * 返回当前页索引
	 *@return int
	 */
	public int getCurrPageIndex() {
		return getData().PageIndex;
	}

	/**
	 * 返回页数
	 *@return int
	 */
	public int getPageCount() {
		return getData().PageCount;
	}

	/**
	 * 是否是第一页
	 *@return boolean
	 */
	public boolean isFirstPage() {
		// Index 0 and index 1 both count as the first page; 0 is the value an absent Data gives.
		return getCurrPageIndex() <= 1;
	}
	
	/**
	 * 是否加载完毕
	 *@return boolean
	 */
	public boolean isLoadCompleted() {
		// True when PageCount is at or below PageIndex. For example, page 4 of 4 gives true and
		// page 2 of 4 gives false. An empty Data, with both values 0, counts as complete.
		return getData().PageCount <= getData().PageIndex;
	}
	
	public static class Data{
		public int PageIndex;
		
		/**
		 * 剩余页数
		 */
		public int PageCount;

		public long BatchId;

		public long getBatchId() {
			return BatchId;
		}

		public void setBatchId(long batchId) {
			this.BatchId = batchId;
		}
		
		public long HotelID;
		public long getHotelID() {
			return HotelID;
		}

		public void setHotelID(long hotelID) {
			this.HotelID = hotelID;
		}
		
		private String BatchName;
		public String getBatchName() {
			// Unlike the other string getters here, this one returns null as is when no name is
			// set.
			return BatchName;
		}

		public void setBatchName(String batchName) {
			this.BatchName = batchName;
		}
		
		private String CommissionReward;
		public String getCommissionReward() {
			if(CommissionReward==null)CommissionReward="";
			return CommissionReward;
		}

		public void setCommissionReward(String commissionReward) {
			this.CommissionReward = commissionReward;
		}
		
		private String AdjustAmount;
		public String getAdjustAmount() {
			if(AdjustAmount==null)AdjustAmount="";
			return AdjustAmount;
		}

		public void setAdjustAmount(String adjustAmount) {
			this.AdjustAmount = adjustAmount;
		}
		
		private String CommissionAmount;
		public String getCommissionAmount() {
			if(CommissionAmount==null)CommissionAmount="";
			return CommissionAmount;
		}

		public void setCommissionAmount(String commissionAmount) {
			this.CommissionAmount = commissionAmount;
		}
		
		private String PaidAmount;
		public String getPaidAmount() {
			if(PaidAmount==null)PaidAmount="";
			return PaidAmount;
		}

		public void setPaidAmount(String paidAmount) {
			this.PaidAmount = paidAmount;
		}
		
		private String DeductRate;
		public String getDeductRate() {
			if(DeductRate==null)DeductRate="";
			return DeductRate;
		}

		public void setDeductRate(String deductRate) {
			this.DeductRate = deductRate;
		}
		
		private String CtripConfirmCommissionAmount;
		public String getCtripConfirmCommissionAmount() {
			if(CtripConfirmCommissionAmount==null)CtripConfirmCommissionAmount="";
			return CtripConfirmCommissionAmount;
		}

		public void setCtripConfirmCommissionAmount(String ctripConfirmCommissionAmount) {
			this.CtripConfirmCommissionAmount = ctripConfirmCommissionAmount;
		}
		
		private String CtripConfirmRoomCount;
		public String getCtripConfirmRoomCount() {
			if(CtripConfirmRoomCount==null)CtripConfirmRoomCount="";
			return CtripConfirmRoomCount;
		}

		public void setCtripConfirmRoomCount(String ctripConfirmRoomCount) {
			this.CtripConfirmRoomCount = ctripConfirmRoomCount;
		}
		
		/**币种*/
		private String Currency;
		public String getCurrency() {
			// Null becomes an empty string, and an empty value is left as it is.
			if(Currency==null||"".equals(Currency))Currency="";
			return Currency;
		}

		public void setCurrency(String currency) {
			this.Currency = currency;
		}
		
		private String IsCheckPay;
		public String getIsCheckPay() {
			if(IsCheckPay==null)IsCheckPay="";
			return IsCheckPay;
		}

		public void setIsCheckPay(String IsCheckPay) {
			this.IsCheckPay = IsCheckPay;
		}
		
		/**
		 * PaymentStatusEnum has no accessor and is read straight from the public field; the text
		 * form is kept in PaymentStatus.
		 */
		public int PaymentStatusEnum;
		private String PaymentStatus;
		public String getPaymentStatus() {
			if(PaymentStatus==null)PaymentStatus="";
			return PaymentStatus;
		}

		public void setPaymentStatus(String paymentStatus) {
			this.PaymentStatus = paymentStatus;
		}
		
		private String UnPayAmount;
		public String getUnPayAmount() {
			if(UnPayAmount==null)UnPayAmount="";
			return UnPayAmount;
		}

		public void setUnPayAmount(String unPayAmount) {
			this.UnPayAmount = unPayAmount;
		}
		
		@Expose
		@SerializedName("SettleData")
		private List<SettleDataExpense> settleDataList;
		public List<SettleDataExpense> getSettleDataList() {
			if(settleDataList==null) settleDataList = new ArrayList<SettleDataExpense>();	
			return settleDataList;
		}
		public void setSettleDataList(List<SettleDataExpense> settleDataList) {
			this.settleDataList = settleDataList;
		}
		
		/**
		 * 部门
		 */
		private String Department;
		public String getDepartment() {
			if(Department==null)Department="";
			return Department;
		}

		public void setDepartment(String department) {
			this.Department = department;
		}

		/**
		 * 总条数
		 */
		private int DataCount;
		public int getDataCount() {
			return DataCount;
		}

		public void setDataCount(int dataCount) {
			this.DataCount = dataCount;
		}
		
	}
}
