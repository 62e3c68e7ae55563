/*
 * Response for one booking-state batch's detail: a single Data holding the page index and count,
 * batch fields, a list of SettleDataIncome rows and amounts. getData creates and stores an empty
 * Data when none is present, so the page helpers always have something to read; on an empty
 * response they see PageIndex 0 and PageCount 0. Inner getters likewise store defaults in place of
 * nulls: empty strings for text, "0" for quantity and an empty list for the settlement rows.
 */
package com.ctrip.minotro.common.model;

import com.android.common.utils.NumberUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetBookingStateBatchDetailResult extends ApiResult {

	@Expose
	@SerializedName("Data")
	public Data data;
	public Data getData() {
		// Lazily stores a new Data, so this getter never returns null, even after setData(null).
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
		// Index 0 and index 1 both count as the first page; 0 is what an absent Data gives.
		return getCurrPageIndex() <= 1;
	}
	
	/**
	 * 是否加载完毕
	 *@return boolean
	 */
	public boolean isLoadCompleted() {
		// Done once the page count no longer exceeds the current index. For example, PageIndex 3
		// with PageCount 3 gives true, and PageIndex 2 with PageCount 5 gives false. An empty
		// Data, with both values 0, gives true.
		return getData().PageCount <= getData().PageIndex;
	}
	
	/**
	 * This is a static nested class, so it can be constructed on its own without an outer result
	 * instance.
	 */
	public static class Data{
		public int PageIndex;
		
		/**
		 * 剩余页数
		 */
		public int PageCount;
		public long BatchId;
		private String BatchName;
		private String BatchEndDate;
		private String BatchStartDate;
		private String Department;
		private List<SettleDataIncome> SettlementDatas;
		private String CompanyId;
		private String ProviderConfirmAdjustRoomCount;
		public int getPageIndex() {
			return PageIndex;
		}
		public void setPageIndex(int pageIndex) {
			this.PageIndex = pageIndex;
		}
		public int getPageCount() {
			return PageCount;
		}
		public void setPageCount(int pageCount) {
			this.PageCount = pageCount;
		}
		public String getCompanyId() {
			if(CompanyId==null)CompanyId = "";
			return CompanyId;
		}
		public void setCompanyId(String companyId) {
			CompanyId = companyId;
		}
		public int getDataCount() {
			return DataCount;
		}
		public void setDataCount(int dataCount) {
			DataCount = dataCount;
		}
		public long getBatchId() {
			return BatchId;
		}
		public void setBatchId(long batchId) {
			this.BatchId = batchId;
		}
		public String getBatchName() {
			if(BatchName==null)BatchName = "";
			return BatchName;
		}
		public void setBatchName(String batchName) {
			BatchName = batchName;
		}
		public String getDepartment() {
			if(Department==null)Department = "";
			return Department;
		}
		public void setDepartment(String department) {
			Department = department;
		}
		public String getBatchStartDate() {
			if(BatchStartDate==null)BatchStartDate = "";
			return BatchStartDate;
		}
		public void setBatchStartDate(String batchStartDate) {
			BatchStartDate = batchStartDate;
		}
		public String getBatchEndDate() {
			if(BatchEndDate==null)BatchEndDate = "";
			return BatchEndDate;
		}
		public void setBatchEndDate(String batchEndDate) {
			BatchEndDate = batchEndDate;
		}
	
		public List<SettleDataIncome> getSettlementDatas() {
			// A missing list is replaced by a stored empty ArrayList, so callers can iterate it
			// without a null check.
			if(SettlementDatas==null) SettlementDatas = new ArrayList<SettleDataIncome>();
			return SettlementDatas;
		}
		public void setSettlementDatas(List<SettleDataIncome> settlementDatas) {
			SettlementDatas = settlementDatas;
		}
		private String AccountPaidStatus;

		public void setAccountPaidStatus(String _AccountPaidStatus){
			AccountPaidStatus=_AccountPaidStatus;
		}

		public String getAccountPaidStatus(){
			if(AccountPaidStatus==null)AccountPaidStatus="";
			return AccountPaidStatus;
		}

		public String getProviderConfirmAdjustRoomCount() {
			if(ProviderConfirmAdjustRoomCount==null)ProviderConfirmAdjustRoomCount = "";
			return ProviderConfirmAdjustRoomCount;
		}
		public void setProviderConfirmAdjustRoomCount(String providerConfirmAdjustRoomCount) {
			ProviderConfirmAdjustRoomCount = providerConfirmAdjustRoomCount;
		}
		public int DataCount;
		private String SettlementAmount;
		/**
		 * The amount is kept as text here, unlike the BigDecimal amount in BookingStateBatchs, and
		 * null becomes an empty string rather than zero.
		 */
		public String getSettlementAmount() {
			if(SettlementAmount==null)SettlementAmount = "";
			return SettlementAmount;
		}
		public void setSettlementAmount(String settlementAmount) {
			SettlementAmount = settlementAmount;
		}
		private String Quantity;
		public String getQuantity() {
			// Uses the same rule as BookingStateBatchs.getQuantity: null turns into "0", and a
			// value passing isFloatPointNumber is rewritten by redundanceZero and stored.
			if(Quantity==null)Quantity = "0";
			if(NumberUtils.isFloatPointNumber(Quantity)){
				Quantity = NumberUtils.redundanceZero(Quantity);
			}
			return Quantity;
		}
		public void setQuantity(String quantity) {
			Quantity = quantity;
		}
		private String DefaultCurrency;
		public String getDefaultCurrency() {
			if(DefaultCurrency==null)DefaultCurrency="";
			return DefaultCurrency;
		}
		public void setDefaultCurrency(String defaultCurrency) {
			this.DefaultCurrency = defaultCurrency;
		}
		
	}
}
