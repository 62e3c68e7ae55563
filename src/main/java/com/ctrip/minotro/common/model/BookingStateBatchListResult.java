/*
 * Response for a list of booking-state batches. Data is a list of page entries, and each entry
 * holds batch records plus a page index, end date, merchant id and company id. Getters replace
 * nulls, so getData and getFirstData never return null. The page helpers read the index from the
 * first entry only.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookingStateBatchListResult extends ApiResult {

	@Expose
	@SerializedName("Data")
	private List<Data> data;
	
	
	public List<Data> getData() {
		// A null list is replaced by an empty one and stored, so after setData(null) the next call
		// stores a fresh empty list.
		if(data == null)
			data = new ArrayList<BookingStateBatchListResult.Data>();
		return data;
	}
	
	public Data getFirstData() {
		List<Data> data = getData();
		// An empty list and a null first element both give a new Data that is not stored, with
		// PageIndex 0.
		if(data.isEmpty())
			return new Data();
		Data firstData = data.get(0);
		if(firstData == null)
			return new Data();
		else
			return firstData;
	}


	public void setData(List<Data> data) {
		this.data = data;
	}
	
	/**
	 * 返回当前页索引
	 *@return int
	 */
	public int getCurrPageIndex() {
		return getFirstData().getPageIndex();
	}

	/**
	 * 是否是第一页
	 *@return boolean
	 */
	public boolean isFirstPage() {
		// With no entries the index is 0, so an empty response counts as the first page.
		return getCurrPageIndex() <= 1;
	}
	
	public class Data{
		private List<BookingStateBatchs> BookingStateBatchs;
		public List<BookingStateBatchs> getBookingStateBatchs(){
			if(BookingStateBatchs==null) {
				BookingStateBatchs=new ArrayList<BookingStateBatchs>();
			}
			return BookingStateBatchs;
		}
		public void setBookingStateBatchs(List<BookingStateBatchs> _BookingStateBatchs){
			BookingStateBatchs=_BookingStateBatchs;
		}
		public int getPageIndex() {
			return PageIndex;
		}
		public void setPageIndex(int pageIndex) {
			this.PageIndex = pageIndex;
		}
		private String StrEndDate;
		public String getStrEndDate() {
			// The string getters in this class store an empty string in place of null, so reading
			// changes the field itself.
			if(StrEndDate==null)StrEndDate = "";
			return StrEndDate;
		}
		public void setStrEndDate(String strEndDate) {
			StrEndDate = strEndDate;
		}
		private String MerchantId;
		public String getMerchantId() {
			if(MerchantId==null)MerchantId = "";
			return MerchantId;
		}
		public void setMerchantId(String merchantId) {
			MerchantId = merchantId;
		}
		private String CompanyId;
		public String getCompanyId() {
			if(CompanyId==null)CompanyId = "";
			return CompanyId;
		}
		public int PageIndex;
		public void setCompanyId(String companyId) {
			CompanyId = companyId;
		}

	}

}
